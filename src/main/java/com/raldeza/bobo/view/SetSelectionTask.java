/*
 * Runnable that moves an AtEditText's cursor to the stored position only when enabled is set and
 * the position lies within 0 to the text length at run time.
 */
package com.raldeza.bobo.view;

class SetSelectionTask implements Runnable {

    final AtEditText editText;
    final boolean enabled;
    final int position;

    SetSelectionTask(AtEditText editText, boolean enabled, int position) {
        this.editText = editText;
        this.enabled = enabled;
        this.position = position;
    }

    @Override
    public void run() {
        if (enabled && position >= 0 && position <= editText.length()) {
            editText.setSelection(position);
        }
    }
}

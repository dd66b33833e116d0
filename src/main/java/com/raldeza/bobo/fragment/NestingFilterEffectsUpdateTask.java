/*
 * Runnable posted after the effects load; it calls updateEffectsList() on the fragment reached
 * through the task that posted it.
 */
package com.raldeza.bobo.fragment;

class NestingFilterEffectsUpdateTask implements Runnable {
	final NestingFilterEffectsTask effectsTask;

	NestingFilterEffectsUpdateTask(NestingFilterEffectsTask task) {
		this.effectsTask = task;
	}

	@Override
	public void run() {
		effectsTask.nestingFilterFragment.updateEffectsList();
	}
}

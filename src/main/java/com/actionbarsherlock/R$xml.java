package com.actionbarsherlock;

/**
 *  Houses the various resources defined in <code>res/xml/</code>.
 */
public final class R$xml {
    /**
     * Each ID must stay distinct, since lookups resolve resources by value.
     */
    public static final int appwidget_provider=0x7f050000;
    public static final int error_tips=0x7f050001;
}

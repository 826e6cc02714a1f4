package com.valroria.yhbank.interface_flow.widgets.materialdialog;

/**
 * The dialog's action buttons.
 */
public enum DialogAction {
    POSITIVE,
    NEGATIVE
}

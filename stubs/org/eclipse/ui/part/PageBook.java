package org.eclipse.ui.part;

import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * Stand-in for the Eclipse workbench's PageBook: a Composite whose children are pages, of which
 * one is shown at a time.
 */
public class PageBook extends Composite {

    private final StackLayout layout = new StackLayout();

    public PageBook(Composite parent, int style) {
        super(parent, style);
        setLayout(layout);
    }

    public void showPage(Control page) {
        layout.topControl = page;
        layout();
    }
}

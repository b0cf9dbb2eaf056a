package org.eclipse.ui;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;

/**
 * Stand-in for the Eclipse workbench's contract of an action contributed to a window: the host
 * calls init once, selectionChanged on each selection, run when the user starts the action.
 */
public interface IWorkbenchWindowActionDelegate {

    void init(IWorkbenchWindow window);

    void selectionChanged(IAction action, ISelection selection);

    void run(IAction action);

    void dispose();
}

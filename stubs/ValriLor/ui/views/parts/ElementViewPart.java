package ValriLor.ui.views.parts;

import ValriLor.ui.views.IElementViewPage;

import acmeLib.AcmeObject;

import org.eclipse.jface.action.IContributionItem;
import org.eclipse.swt.widgets.Composite;

/**
 * Stand-in for the modeling tool's base of a view that shows the selected model element.
 */
public abstract class ElementViewPart {

    protected Composite _composite;

    protected IElementViewPage _page;

    protected AcmeObject _input;

    public Composite getComposite() {
        return _composite;
    }

    public void setInput(AcmeObject o) {
        _input = o;
    }

    public abstract IContributionItem[] getContributions();

    public abstract boolean isValidFor(AcmeObject o);

    public abstract String getTitle();

    public abstract void createControl(Composite parent, int style, IElementViewPage vp);
}

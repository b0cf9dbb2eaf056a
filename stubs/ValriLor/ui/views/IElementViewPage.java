package ValriLor.ui.views;

/**
 * Stand-in for the modeling tool's element view page, which hosts an element view part; the host
 * hands it in.
 */
public interface IElementViewPage {
}

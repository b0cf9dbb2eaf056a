/*
 * Opens an SWT window with a three-column grid layout and a single label, then runs the event loop
 * until the window is closed.
 */
package RMA;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class DisplaySched {
	
	Display display;
    Shell shell;

    public DisplaySched () {
    	display = new Display();
  	  	shell = new Shell(display);
    }


  public static void main (String [] args) {
	  DisplaySched dis = new DisplaySched();
	  
	  GridLayout gridLayout = new GridLayout();
	  gridLayout.numColumns = 3;
	  gridLayout.marginHeight = 10;
	  gridLayout.marginWidth = 10;
	  dis.shell.setLayout(gridLayout);

	  
	  Label label = new Label(dis.shell,SWT.NULL);
	  label.setText("CPU/Network");
	  
	  
	  
	  dis.shell.pack();
	  dis.shell.open ();
	  
	  // readAndDispatch returns false when no event is waiting, so the thread sleeps instead of
	  // spinning. The display is disposed only after the shell is gone.
	  while (!dis.shell.isDisposed ()) {
	   	if (!dis.display.readAndDispatch ()) dis.display.sleep ();
	  }
	  	dis.display.dispose ();
	}
}

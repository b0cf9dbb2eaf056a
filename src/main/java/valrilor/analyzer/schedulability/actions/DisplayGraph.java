package valrilor.analyzer.schedulability.actions;

import RMA.ExecutionPath;

import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseMoveListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * Creates a dialog window and displays a graph that illustrates the response-time curve
 * of the given execution path.
 */
public class DisplayGraph
{
	ExecutionPath path;
	Display display; //SWT Display
	
	int SHELL_MAX_X = 800; // Width of the shell dialog window
    int SHELL_MAX_Y = 550; // Height of the shell dialog window
    int X0 = 50; //starting point (0,0) position [x-coord]
    /**
     * SWT y grows downward, so the origin sits near the bottom and everything above the axis is
     * drawn at Y0 minus an offset.
     */
    int Y0 = SHELL_MAX_Y - 90; //starting position (0,0) position [y-coord] inverse
	int MAX_X = SHELL_MAX_X - 100 - X0; //maximum X position
	int MAX_Y = SHELL_MAX_Y - 100; //maximum Y position
	int max_time = 0; //maximum time (maximum of deadline and response time)
	double X_RATE = 0 ; //ratio between X axis length and the maximum time
	
	int BAR_HEIGHT = 10; //bar height (pixel unit)
	int BAR_INTERVAL = 30; //pixel size of the interval between bars (local workload drawings)
	
	Shell shell; //An SWT Shell dialog window, embedding the graph
	int mouse_x = 0; //mouse x coord for pointer
	int mouse_y = 0; //mouse y coord for pointer
	int pointedTime = 0; //time displayed for moving pointer
    
    /**
     * Constructor method.
     */
    public DisplayGraph(){
    }
    
	/**
	 * Creates a shell dialog window embedding the graph drawn on the Paintable canvas.
	 * @param exPath The execution path under analysis
	 */
	public DisplayGraph(ExecutionPath exPath)
	{
		path = exPath;	
		shell = new Shell();
		display = shell.getDisplay();
	    // set shell max size based on the number of bars to be illustrated.
		SHELL_MAX_Y = path.getExecutionUnits().size() * BAR_INTERVAL + 200;
		shell.setSize(SHELL_MAX_X, SHELL_MAX_Y);
		shell.setText("End-To-End Schedulability Analysis for " + path.getName());
		
		//Display current pointer position for mouse movement
		// Currently not used: the listener is created but never registered on the shell
		new MouseMoveListener(){
			public void mouseMove(MouseEvent e){
			 mouse_x = e.x;
			 mouse_y = e.y;
			 if(mouse_x > X0 && mouse_x < X0 + MAX_X){
				 // Maps the pixel position back to time by inverting X_RATE.
				 pointedTime = (int)((mouse_x-X0)/X_RATE);
				// Repaints only the strip where displayLocation writes its text.
				shell.redraw(200, 15, 200, 30, true);
			 }
			 else pointedTime = -1;
			}
		};
		
		//Paintable canvas
	    shell.addPaintListener(new PaintListener(){
	      public void paintControl(PaintEvent e){
	        Rectangle clientArea = shell.getClientArea();
	        // Order matters: setRates fixes the layout, and displayGrid computes max_time and
	        // X_RATE, which the deadline, response-time and bar drawings all use for scaling.
	        setRates(clientArea);
	        displayGrid(e.gc);
	        displayDeadline(e.gc);
	        displayResponseTime(e.gc);
	        displayBar(e.gc);
	      	displayLegend(e.gc);
	      }
	    });
	    shell.open();
	}
	
	/**
	 * Displays the current position pointed to by mouse
	 * Currently not used, called when enabling mouse movement (see above)
	 * @param gc The GraphicContext for painting on the canvas
	 */
	public void displayLocation (GC gc){
		// pointedTime is -1 while the pointer is outside the time axis.
		if (pointedTime > -1){
			gc.drawText("Current Point: " + pointedTime + " micro sec", 200, 15, true);
		}
		else{
			gc.drawText("(out of bound)", 200, 15, true);
		}				
	}
	
	
	/**
	 * Set parameters for paintable canvas
	 * @param clientArea The client area for displaying the graph
	 */
	public void setRates(Rectangle clientArea){
		SHELL_MAX_X = clientArea.width;
		SHELL_MAX_Y = clientArea.height;
		X0 = 60;
		Y0 = SHELL_MAX_Y - 60;
		MAX_X = SHELL_MAX_X - 70 - X0;
		MAX_Y = SHELL_MAX_Y - 140;
		// Shares the plot height evenly among the bars. An empty unit list makes this integer
		// division throw ArithmeticException.
		BAR_INTERVAL = (MAX_Y - 20) / path.getExecutionUnits().size(); 
	}
	
	/**
	 * Displays the legend box (upper right corner of the window)
	 * @param gc The GraphicContext for painting on the canvas
	 */
	public void displayLegend (GC gc){
		// Yellow and dark green match the delay and execution fills used in displayBar.
		gc.setForeground(display.getSystemColor(SWT.COLOR_DARK_GREEN));
		gc.setBackground(display.getSystemColor(SWT.COLOR_YELLOW));
		gc.fillRectangle(X0 + MAX_X -100, 10, 30, 10);
		gc.drawRectangle(X0 + MAX_X - 100, 10, 30, 10);
    	gc.setBackground(display.getSystemColor(SWT.COLOR_DARK_GREEN));
   		gc.fillRectangle(X0 + MAX_X -35, 10, 30, 10);
		gc.drawRectangle(X0 + MAX_X - 35, 10, 30, 10);
		gc.setForeground(display.getSystemColor(SWT.COLOR_BLACK));
    	gc.setBackground(display.getSystemColor(SWT.COLOR_WHITE));
		gc.drawText("Delay", X0 + MAX_X - 100, 20, true);
		gc.drawText("Execution/", X0 + MAX_X - 50, 20, true);
		gc.drawText("Transition", X0 + MAX_X - 50, 30, true);
		gc.drawRectangle(X0 + MAX_X - 170, 5, 185, 40);
		gc.drawRectangle(X0 + MAX_X - 170, 5, 60, 40);
		gc.drawText("Legend", X0 + MAX_X - 160, 17, true);
		gc.setLineWidth(3);
		gc.drawLine(X0 + MAX_X - 170, 45, X0 + MAX_X + 15, 45);
		gc.drawLine(X0 + MAX_X + 15, 5, X0 + MAX_X + 15, 45);
		gc.setLineWidth(1);
	}
	
	/**
	 * Displays the Grid lines and the axes, the X-Axis in particular are labeled with values
	 * @param gc The GraphicContext for painting on the canvas
	 */
	public void displayGrid (GC gc){
		// Draw x-axis
		// 10 scales in a grid
		int unit = determineUnit();
		// Pixels per time unit, set only after determineUnit has set max_time. If both deadline
		// and response time are 0, the double division yields an infinite rate.
		X_RATE = (double)MAX_X / max_time;
		
		gc.setLineWidth(1);
		
		if(unit >= 10){
			for ( int i = 1; unit / 10 * i <= max_time; i++){
				gc.setLineStyle(SWT.LINE_DOT);
				gc.setForeground(display.getSystemColor(SWT.COLOR_GRAY));
				gc.drawLine((int)(X0 + X_RATE * i * unit / 10), Y0, (int)(X0 + X_RATE * i * unit / 10), Y0 - MAX_Y);
			}
		}
		
		gc.setLineWidth(2);	
		
		gc.setForeground(display.getSystemColor(SWT.COLOR_BLACK));
		gc.drawText("0", X0, Y0+10, true);
		
		for ( int i = 1; unit * i <= max_time; i++){
			gc.setLineStyle(SWT.LINE_DOT);
			gc.setForeground(display.getSystemColor(SWT.COLOR_GRAY));
			gc.drawLine((int)(X0 + X_RATE * i * unit), Y0, (int)(X0 + X_RATE * i * unit), Y0 - MAX_Y);

			gc.setLineStyle(SWT.LINE_SOLID);
			gc.setForeground(display.getSystemColor(SWT.COLOR_BLACK));
			gc.drawText("" + unit * i, (int)(X0 + X_RATE * i * unit) - 10, Y0+10, true);

		}

		gc.setForeground(display.getSystemColor(SWT.COLOR_BLACK));
		
		gc.drawLine(X0, Y0, X0 + MAX_X + 15, Y0);
		gc.drawText("time", X0 + MAX_X + 20, Y0 - 5, true);
		int[] poly = {X0 + MAX_X + 15, Y0, X0 + MAX_X + 3, Y0 - 5, X0 + MAX_X + 3, Y0 + 5};
		int[] poly2 = {X0, Y0 - MAX_Y, X0 + 5, Y0 - MAX_Y + 12, X0 - 5, Y0 - MAX_Y + 12};
		
		gc.drawLine(X0, Y0, X0, Y0 - MAX_Y);
		gc.drawText("task/", 10, Y0 - MAX_Y - 25, true);
		gc.drawText("message", 10, Y0 - MAX_Y - 10, true);
		
		gc.setLineWidth(1);
		gc.setForeground(display.getSystemColor(SWT.COLOR_BLACK));
		gc.setBackground(display.getSystemColor(SWT.COLOR_BLACK));
		gc.drawPolygon(poly);
		gc.fillPolygon(poly);
		gc.drawPolygon(poly2);
		gc.fillPolygon(poly2);
		
		// Leaves the black foreground and white background that displayDeadline and the later text
		// drawing start from.
		gc.setForeground(display.getSystemColor(SWT.COLOR_BLACK));
    	gc.setBackground(display.getSystemColor(SWT.COLOR_WHITE));
	}
	
	/**
	 * Calculates the scaling unit for the response time and the deadline times.
	 * Function is invoked from displayGrid method.
	 */
	public int determineUnit(){
		// Stays 10 when max_time is at most 10 or above 10^9, since no loop step then matches.
		int unit = 10;
		
		if(path.getResponseTime() > path.getDeadline()) max_time = path.getResponseTime();
		else max_time = path.getDeadline();
		
		// Picks the power of ten just below max_time. Example: max_time 350 matches at i=3 (100 <
		// 350 <= 1000), so unit is 100, with labels at 100, 200, 300 and minor lines every 10.
		for ( int i = 2; i < 10; i++){
			if(Math.pow(10, i) >= max_time &&
					Math.pow(10, i-1) < max_time){
				unit = (int)(Math.pow(10, i-1));
			}
		}
		return unit;
	}
	
	/**
	 * Displays the dashed line with label defining the deadline time of the path
	 * @param gc The GraphicContext for painting on the canvas
	 */
	public void displayDeadline ( GC gc ){
		int deadline = path.getDeadline();
		gc.setForeground(display.getSystemColor(SWT.COLOR_RED));

		gc.setLineStyle(SWT.LINE_DASH);
		gc.drawLine((int)(X0 + X_RATE * deadline), Y0, (int)(X0 + X_RATE * deadline), Y0 - MAX_Y);
		gc.setLineStyle(SWT.LINE_SOLID);
		// Deadline and response-time labels use different heights (-30 and -15) so they stay
		// readable when the two lines are close.
		gc.drawText("Deadline: " + deadline,(int)( X0 + X_RATE * deadline) - 50, Y0 - MAX_Y - 30, true);
	}

	/**
	 * Displays the dashed line with label defining the response time of the path
	 * @param gc The GraphicContext for painting on the Canvas graphics
	 */
	public void displayResponseTime (GC gc){
		int response = path.getResponseTime();
		gc.setForeground(display.getSystemColor(SWT.COLOR_DARK_BLUE));
		gc.setLineStyle(SWT.LINE_DASH);
		gc.drawLine((int)(X0 + X_RATE * response), Y0, (int)(X0 + X_RATE * response), Y0 - MAX_Y);
		
		gc.setLineStyle(SWT.LINE_SOLID);
		gc.drawText("Response Time: " + response, (int)(X0 + X_RATE * response) - 60, Y0 - MAX_Y - 15, true);
	}
	
	/**
	 * Displays the graphical representation for the execution and transition times
	 * of the execution units besides the label for each unit
	 * @param gc The GraphicContext for painting on the Canvas graphics
	 */
	public void displayBar(GC gc){
		// Running time along the x axis. Each delay or execution segment starts where the previous
		// one ended, so the bars form a staircase whose end is the path's total.
		int responseTime = 0;
		Vector units = path.getExecutionUnits();
		Vector delays = path.getDelayTimes();
		Vector resps = path.getResponseTimes();
		// One label font for this paint, disposed when the bars are drawn.
		Font labelFont = new Font(shell.getDisplay(), "Arial", 8, SWT.NORMAL);

		for ( int i = 0; i < units.size(); i++){
			gc.setForeground(display.getSystemColor(SWT.COLOR_DARK_GREEN));
			gc.setBackground(display.getSystemColor(SWT.COLOR_YELLOW));
			
			// delays and resps are read by the same index as units, so each must hold at least
			// units.size() Integer elements.
			int delay = (Integer)(delays.elementAt(i));
			int exec;
			
			// Row i is drawn BAR_INTERVAL*(i+1) pixels above the axis, so the first unit is the
			// lowest bar.
			gc.fillRectangle(X0 + (int)(X_RATE * responseTime), Y0 - BAR_INTERVAL * (1 + i), (int)(delay*X_RATE), BAR_HEIGHT);
			gc.drawRectangle(X0 + (int)(X_RATE * responseTime), Y0 - BAR_INTERVAL * (1 + i), (int)(delay*X_RATE), BAR_HEIGHT);
			Font pastFont = gc.getFont();
			gc.setForeground(display.getSystemColor(SWT.COLOR_DARK_YELLOW));

			gc.setFont(labelFont);
			
			// The delay label sits 12 pixels above the bar, and the execution label below it, so
			// the two never overlap.
			gc.drawText( delay +"", X0 + (int)(X_RATE * responseTime), Y0 - BAR_INTERVAL * (i + 1) - 12, true);
			// Restores the previous font so the unit name and later drawings do not use the small
			// label font.
			gc.setFont(pastFont);
			responseTime += delay;
			gc.setForeground(display.getSystemColor(SWT.COLOR_DARK_GREEN));
    		gc.setBackground(display.getSystemColor(SWT.COLOR_DARK_GREEN));

			// execution/transition part is the unit's response time minus its delay
			int resp = (Integer)(resps.elementAt(i));
			// resps holds each unit's response time including its delay. Example: resp 40, delay
			// 15 gives an execution segment of 25.
			exec = resp - delay;
			gc.fillRectangle(X0 + (int)(X_RATE * responseTime), Y0 - BAR_INTERVAL * (1 + i), (int)(exec*X_RATE), BAR_HEIGHT);
			gc.drawRectangle(X0 + (int)(X_RATE * responseTime), Y0  - BAR_INTERVAL * (1 + i), (int)(exec*X_RATE), BAR_HEIGHT);
			pastFont = gc.getFont();
			gc.setFont(labelFont);
			
			gc.drawText( exec + "", X0 + (int)(X_RATE * responseTime), Y0 - BAR_INTERVAL * (i + 1) + BAR_HEIGHT, true);
			gc.setFont(pastFont);
			responseTime += exec;
			gc.setForeground(display.getSystemColor(SWT.COLOR_BLACK));
    		gc.setBackground(display.getSystemColor(SWT.COLOR_WHITE));
			gc.drawText( (String)(units.elementAt(i)), X0 + (int)(X_RATE * responseTime) + 5, Y0 - BAR_INTERVAL * (i + 1), true);

		}
		labelFont.dispose();
	}
}

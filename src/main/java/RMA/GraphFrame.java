/*
 * Puts a GraphPanel in a Swing window and sizes the window from the panel's layout values. The
 * panel's data must be set before setRate, which derives the scale and maxTime. setRate must run
 * before setGridX, which reads maxTime, and adjustSize then sets the height from the number of
 * rows.
 */
package RMA;

import java.awt.Container;
import java.util.Vector;

import javax.swing.JFrame;

public class GraphFrame extends JFrame {
    
	GraphPanel panel = new GraphPanel();
	public static final int WIDTH = 1000;
	public static final int HEIGHT = 550;
	
	//------------------------------------------
	// Default Constructor
	//------------------------------------------	
	public GraphFrame()
    {   
        setTitle("End-To-End Schedulability Analysis");
        setSize(WIDTH,HEIGHT);

		panel = new GraphPanel();
		
		// Sample data for three units. With response 7800 above deadline 3000, setRate fits 7800
		// into the 800-pixel default width, about 0.103 pixels per unit, and setGridX picks a grid
		// of 1000.
		panel.delays.add(new Integer(500));
		panel.delays.add(new Integer(1200));
		panel.delays.add(new Integer(2800));
		
		panel.execs.add(new Integer(800));
		panel.execs.add(new Integer(1300));
		panel.execs.add(new Integer(1200));
		
		panel.names.add(new String("e1"));
		panel.names.add(new String("e2"));
		panel.names.add(new String("e3"));
		
		panel.setResponseTime(7800);
		panel.setDeadline(3000);
		
		panel.setRate();
		panel.setGridX();		
        
        Container contentPane = getContentPane();
        contentPane.add(panel);

    }
	
	
	//------------------------------------------
	// New Constructor
	//------------------------------------------	
	public GraphFrame(Vector delays, Vector execs, Vector names, int responseTime,int deadline, int x, int y )
    {   
        setTitle("End-To-End Schedulability Analysis");

		panel.setPanelSize(x,y);
		panel.delays 		= delays;
		panel.execs 		= execs;
		panel.names 		= names;
		panel.setResponseTime(responseTime);
		panel.setDeadline(deadline);
		
		panel.setRate();
		panel.setGridX();
		
		// adjustSize replaces the y given to setPanelSize. With three rows MAX_Y becomes 3*30+50 =
		// 140, so for x = 800 the window is 50+800+70 = 920 by 290.
		panel.adjustSize();
		setSize(panel.X0+panel.MAX_X+70,panel.MAX_Y+150);

        Container contentPane = getContentPane();
        contentPane.add(panel);
    }

	
	//------------------------------------------
	// update Graph
	//------------------------------------------
	public void updateGraph(int x,int y){
		// Reruns the same scale, grid and height steps for a new width, then resizes the panel and
		// frame to match.
		panel.setPanelSize(x,y);
		
		panel.setRate();
		panel.setGridX();

		panel.adjustSize();
		panel.setSize(panel.X0+panel.MAX_X+70,panel.MAX_Y+150);
		
		setSize(panel.X0+panel.MAX_X+70,panel.MAX_Y+150);
	}


	
    //------------------------------------------
	// main
	//------------------------------------------
    public static void main(String[] args)
    {   
		Vector delays = new Vector();
		Vector execs = new Vector();
		Vector names = new Vector();
		
		delays.add(new Integer(500));
		delays.add(new Integer(1200));
		delays.add(new Integer(2800));
		
		execs.add(new Integer(800));
		execs.add(new Integer(1300));
		execs.add(new Integer(1200));
		
		names.add(new String("e1"));
		names.add(new String("e2"));
		names.add(new String("e3"));
		
        JFrame frame = new GraphFrame();
        
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.show();
  
    }

}

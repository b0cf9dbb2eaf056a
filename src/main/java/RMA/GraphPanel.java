/*
 * Draws a timeline chart: a time axis with a grid, a red deadline line, and one row per unit. In
 * each row a gray delay bar is followed by a blue execution bar, and each row starts where the
 * previous one ended. Time values become pixels by multiplying by rate and adding X0, and rows
 * stack upward from the baseline Y0.
 */
package RMA;

import java.awt.Color;
import java.awt.Graphics;
import java.util.Vector;

import javax.swing.JPanel;

class GraphPanel extends JPanel
{

    public static final int MESSAGE_X = 75;
    public static final int MESSAGE_Y = 200;
	int MAX_X = 800;
	int MAX_Y = 400;

	int X0 = 50;
	/**
	 * Y0 is the pixel baseline, kept 50 below MAX_Y by setPanelSize and adjustSize.
	 */
	int Y0 = MAX_Y+50;
	
	int HEIGHT = 10;
	int gridX = 10;
	int gridY = 30;

	Vector names = new Vector(); // Vector of Strings
	Vector delays = new Vector(); // Vector of Integer
	Vector execs = new Vector(); // Vector of Integer

	int deadline = 0;
	int responseTime = 0;
	
	float rate = 0; 
	int maxTime = 0;
	
	//------------------------------------------
	// Default Constructor
	//------------------------------------------
    public GraphPanel(){        
	}

	
	//------------------------------------------
	// setPanelSize
	//------------------------------------------
	public void setPanelSize(int x, int y){
		MAX_X = x;
		MAX_Y = y;
		
		Y0 = MAX_Y + 50;
	}
	
	//------------------------------------------
	// adjustSize
	//------------------------------------------
	public void adjustSize(){
		int num = execs.size();
		MAX_Y = num*gridY + 50;
		Y0 = MAX_Y + 50;
	}
	
	
	//------------------------------------------
	// setRate
	//------------------------------------------
	public void setRate(){
		// Scales so the larger of deadline and response time fills MAX_X. A tie uses the response
		// time.
		if ( deadline > responseTime ) {
			maxTime = deadline;
			rate = ((float) MAX_X) / deadline;
		}
		else {
			maxTime = responseTime;
			rate = ((float) MAX_X ) / responseTime;
		}
			
	}


   //------------------------------------------
	// setDeadline
	//------------------------------------------
	public void setDeadline(int deadline ){
		this.deadline = deadline;
	}
   
	//------------------------------------------
	// setResponseTime
	//------------------------------------------
	public void setResponseTime(int res ){
		this.responseTime = res;
	}
	

	//------------------------------------------
	// setGridX()
	//------------------------------------------
	public void setGridX(){
		// Picks the power of ten just below maxTime: it is set when 10^(i-1) < maxTime <= 10^i, so
		// 7800 gives 1000 and exactly 1000 gives 100. A maxTime of 1 or less, or above 10^9,
		// leaves gridX unchanged.
		for ( int i=1; i<10; i++){
			if ( (int) Math.pow(10,i-1) < maxTime && (int) Math.pow(10,i) >= maxTime ) 
			gridX = (int) Math.pow(10,i-1);
		}
	}

	//------------------------------------------
	// setGridY()
	//------------------------------------------
	public void setGridY(){
	
	}

	//------------------------------------------
	// paintComponent()
	//------------------------------------------

    public void paintComponent(Graphics g)
    {   
		
        // Setting the background before super.paintComponent lets that call fill with white.
        setBackground(Color.white);

        super.paintComponent(g);

        // Grids
        
		for ( int i = 0; i*gridX*rate < MAX_X ; i++) {
        	g.setColor(Color.lightGray);
			g.drawLine(X0+(int)(i*gridX*rate),Y0,X0+(int)(i*gridX*rate),Y0-MAX_Y);
			g.setColor(Color.black);
			g.drawString(""+(i*gridX),X0+(int)(i*gridX*rate),Y0+15);
		
		}
		    
        // Label Axis
        g.setColor(Color.black);
		g.drawString("Time",X0+MAX_X+10,Y0+10);
	
		// Draw	axis
		g.drawLine(X0,Y0-MAX_Y,X0,Y0);
		g.drawLine(X0,Y0,X0+MAX_X,Y0);
		
		// Deadline
		g.setColor(Color.red);
		g.drawLine(X0+(int)(rate*deadline),Y0,X0+(int)(rate*deadline),Y0-MAX_Y);
		g.drawString(""+deadline,X0+(int)(rate*deadline),Y0+30);

		// x is the running time. With the default sample rows the bars cover 0-500-1300,
		// 1300-2500-3800 and 3800-6600-7800, and the closing blue line lands at 7800. delays and
		// names need at least as many entries as execs.
		int x = 0;
		// Description
		for ( int i=0; i < execs.size();i++){
			int delay = ((Integer) delays.elementAt(i)).intValue();
			int exe = ((Integer) execs.elementAt(i)).intValue();
			
			g.setColor(Color.gray);
			g.drawString(""+x,X0+(int)(x*rate),Y0-gridY*(i+1));
			g.fillRect( X0+(int) (x*rate), Y0-gridY*(i+1), (int) (delay*rate), HEIGHT );
			
			x = x + delay;
			g.setColor(Color.blue);
			g.drawString(""+x,X0+(int)(x*rate),Y0-gridY*(i+1)+HEIGHT+10);
			g.fillRect( X0+(int) (x*rate), Y0-gridY*(i+1), (int) (exe*rate), HEIGHT );
			
			x = x + exe;
			g.setColor(Color.black);
			g.drawString((String) names.elementAt(i),X0+(int)(x*rate)+10,Y0-gridY*(i+1)+HEIGHT);

		}

		g.setColor(Color.blue);
		g.drawLine(X0+(int) (x*rate),Y0,X0+(int) (x*rate),Y0-MAX_Y);
		g.drawString(""+x,X0+(int)(x*rate),Y0+30);
		
		

    }


}

/*
 * Runs a falling-tile tapping game: five rows of four 100 by 150 cells scroll down, and each row
 * has one black tile that must be clicked before it reaches the bottom. The main thread loops in
 * whilee, adjusting the delay, moving the rows through leviz and calling repaint. paintComponent
 * runs on the Swing thread and draws the board, but it also recycles rows, scores hits from the
 * mouse state that Mouseclass stores and ends the game. Menu items and buttons change the shared
 * static delay and the speed flags while the loop is running.
 */
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.text.DecimalFormat;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class FinalPiano extends JPanel{
	JFrame frame=new JFrame();
private int pergjigjja=JOptionPane.CANCEL_OPTION;
DecimalFormat format=new DecimalFormat("00");
Mouseclass mouse=new Mouseclass();
/**
 * Created when the class loads, so the frame is built and shown before main runs: a 400 by 600
 * board, 4 columns, and rows starting at 450, 300, 150, 0 and -150, which are exactly one tile
 * height (600/4=150) apart.
 */
static FinalPiano p=new FinalPiano(400,600,4,0,450,300,150,0,-150);

private Butoni exit=new Butoni();
private Faster fast=new Faster();
private Lower low=new Lower();
private Resume resume=new Resume();
private Pause pause=new Pause();

/**
 * Sleep in milliseconds per tick, written by the loop, the menu items and both buttons.
 */
public static int milisekondat=10;
private boolean proces_start=true;
public boolean mause_clicked=false;
public boolean fastProces=false;
/**
 * Pixels each row moves per tick; it stays 0 until the first tile is hit, so the board is frozen
 * on the Start screen.
 */
private int rritja=0;
private String labela;
private int gj,la,nr_sustave;
/**
 * x is a drawing cursor shared by all five row loops; y to y4 are the row tops; z/v to z4/v4 cache
 * the left edge and top of each row's black tile for hit testing.
 */
private int x,y,y1,y2,y3,y4,z,z1,z2,z3,z4,v,v1,v2,v3,v4;
private int score=0;
private int x_pos=700,y_pos=700;
private int random=gjenero(),random1=gjenero(),random2=gjenero(),random3=gjenero(),random4=gjenero();
/**
 * Volatile because the loop thread reads it, while paintComponent on the Swing thread clears it.
 */
private volatile boolean proces=true;
private boolean pause1=false;
private boolean resume1=false;
/**
 * True while the black tile of the matching row has not been hit yet; a hit sets it false and the
 * tile is drawn gray.
 */
private boolean click=true;
private boolean click1=true;
private boolean click2=true;
private boolean click3=true;
private boolean click4=true;
public Font fonti=new Font("Serif",Font.BOLD,30);
public BufferedImage image;
public FinalPiano(int gj,int la,int nr_sustave,int x,int y,int y1,int y2,int y3,int y4){
this.gj=gj;
this.la=la;
this.nr_sustave=nr_sustave;
this.x=x;
this.y=y;
this.y1=y1;
this.y2=y2;
this.y3=y3;
this.y4=y4;
this.labela="0";
setLayout(new FlowLayout());	   
pause.setForeground(Color.black); pause.setBackground(Color.white);
     
resume.setForeground(Color.white);resume.setBackground(Color.black);
 add(pause,new FlowLayout(FlowLayout.RIGHT));
add(new JLabel("                                                                    "));
add(resume,new FlowLayout(FlowLayout.LEFT));

frame.getContentPane().add(this);
JMenuBar merlice=new JMenuBar();
merlice.setBackground(Color.black);
JMenu file=new JMenu("File");
file.setForeground(Color.white);


low.setForeground(Color.white);fast.setForeground(Color.black);low.setBackground(Color.black);
file.add(low);
file.add(fast);
file.add(exit);
merlice.add(file);
frame.setJMenuBar(merlice);
frame.setTitle("Piano Tiles");
frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
// The window is padded by 17 and 50 pixels beyond the 400 by 600 play area.
frame.setSize(this.gj+17,this.la+50);
frame.addMouseListener(mouse);
frame.addMouseMotionListener(mouse);

frame.setVisible(true);
}

/**
 * Synchronized with leviz and the replay methods, so row positions do not change halfway through a
 * frame.
 */
public synchronized void paintComponent(Graphics g){
	Font fonti1=new Font("Serif",Font.BOLD,40);
g.setColor(Color.white);
g.fillRect(0,0,gj,la);
 g.setColor(Color.white);
	for(int i=1;i<=nr_sustave;i++){
		g.setColor(Color.white);
		if(i==random){
			if(rritja==0)g.setColor(Color.red); else g.setColor(Color.black);
			// Left edge of the black tile, so column 3 gives z=200.
			z=(random-1)*100;
			v=y;
		}
		
		g.fillRect(x,y,gj/nr_sustave,la/nr_sustave);
		g.setColor(Color.black);
		g.drawRect(x,y,gj/nr_sustave,la/nr_sustave);
		if(!click){g.setColor(Color.gray);
		g.fillRect(z,v,gj/nr_sustave,la/nr_sustave);g.setColor(Color.black);}
		// After four 100-pixel steps x wraps back to 0, so each row loop leaves x where the next
		// one expects it; this only holds for a 400-wide, 4-column board.
		x+=100;
		if(x==400)x=0;
		
		
		
		
	}
	// A row that reaches 600 is moved to -150, one tile height above the view, with a new column
	// and an unclicked tile.
	if(y>=la){random=gjenero();y=0;y-=la/nr_sustave;click=true;}
	for(int i=1;i<=nr_sustave;i++){
		g.setColor(Color.white);
		if(i==random1){
			g.setColor(Color.black);
			z1=(random1-1)*100;
			v1=y1;
		}
		
		g.fillRect(x,y1,gj/nr_sustave,la/nr_sustave);
		g.setColor(Color.black);
		g.drawRect(x,y1,gj/nr_sustave,la/nr_sustave);
		if(!click1){g.setColor(Color.gray);
		g.fillRect(z1,v1,gj/nr_sustave,la/nr_sustave);g.setColor(Color.black);}
		x+=100;
		if(x==400)x=0;
		
		
		
	}
	if(y1>=la){random1=gjenero();y1=0;y1-=la/nr_sustave;click1=true;}
	for(int i=1;i<=nr_sustave;i++){
		g.setColor(Color.white);
		if(i==random2){
			g.setColor(Color.black);
			z2=(random2-1)*100;
			v2=y2;
		}
		
		
		
		
		g.fillRect(x,y2,gj/nr_sustave,la/nr_sustave);
		g.setColor(Color.black);
		g.drawRect(x,y2,gj/nr_sustave,la/nr_sustave);
		if(!click2){g.setColor(Color.gray);
		g.fillRect(z2,v2,gj/nr_sustave,la/nr_sustave);g.setColor(Color.black);}
		x+=100;
		if(x==400)x=0;
		
		
	}
	if(y2>=la){random2=gjenero();y2=0;y2-=la/nr_sustave;click2=true;}
	
	for(int i=1;i<=nr_sustave;i++){
		g.setColor(Color.white);
		if(i==random3){
			g.setColor(Color.black);
			z3=(random3-1)*100;
			v3=y3;
		}
		
		
		
		
		g.fillRect(x,y3,gj/nr_sustave,la/nr_sustave);
		g.setColor(Color.black);
		g.drawRect(x,y3,gj/nr_sustave,la/nr_sustave);
		if(!click3){g.setColor(Color.gray);
		g.fillRect(z3,v3,gj/nr_sustave,la/nr_sustave);g.setColor(Color.black);}
		x+=100;
		if(x==400)x=0;
		
		
	}
	if(y3>=la){random3=gjenero();y3=0;y3-=la/nr_sustave;click3=true;}	
	
	for(int i=1;i<=nr_sustave;i++){
		g.setColor(Color.white);
		if(i==random4){
			g.setColor(Color.black);
			z4=(random4-1)*100;
			v4=y4;
		}
		
		
		
		
		
		
		
		g.fillRect(x,y4,gj/nr_sustave,la/nr_sustave);
		g.setColor(Color.black);
		g.drawRect(x,y4,gj/nr_sustave,la/nr_sustave);
		if(!click4){g.setColor(Color.gray);
		g.fillRect(z4,v4,gj/nr_sustave,la/nr_sustave);g.setColor(Color.black);}
		x+=100;
		if(x==400)x=0;
		
		
		
	}
	if(y4>=la){random4=gjenero();y4=0;y4-=la/nr_sustave;click4=true;}	
	// Before the first hit, the bottom row's tile is red and labeled Start.
	if(rritja==0) {g.setColor(Color.white);g.setFont(fonti);
		g.drawString("Start",z+16,v+60);}
		
	// mouse coordinates come from the frame, so the offset of 55 covers the title and menu bar
	if(mause_clicked&&click&&y_pos>=55+v&&y_pos<=55+(la/nr_sustave)+v&&x_pos>=z&&x_pos<=z+100){
		score++;
		proces_start=true;if(rritja==0)rritja=1;
		click=false;		
	}else if(rritja>0&&mause_clicked&&click1&&y_pos>=55+v1&&y_pos<=55+(la/nr_sustave)+v1&&x_pos>=z1&&x_pos<=z1+100){
		score++;
		proces_start=true;
		click1=false;		
	}else if(rritja>0&&mause_clicked&&click2&&y_pos>=55+v2&&y_pos<=55+(la/nr_sustave)+v2&&x_pos>=z2&&x_pos<=z2+100){
		score++;
		proces_start=true;
		click2=false;		
	}else if(rritja>0&&mause_clicked&&click3&&y_pos>=55+v3&&y_pos<=55+(la/nr_sustave)+v3&&x_pos>=z3&&x_pos<=z3+100){
		score++;
		proces_start=true;
		click3=false;		
	}else if(rritja>0&&mause_clicked&&click4&&y_pos>=55+v4&&y_pos<=55+(la/nr_sustave)+v4&&x_pos>=z4&&x_pos<=z4+100){
		proces_start=true;
		 score++;
		 
		click4=false;
		
	}
	
	
	// An unclicked tile whose row top reaches 590 ends the game. In fast mode rows step by 3 (588
	// then 591), so the check still fires.
	if((click&&y>=590)||(click1&&y1>=590)||(click2&&y2>=590)||(click3&&y3>=590)||(click4&&y4>=590)){proces=false;}
	proces_start=false;g.setFont(fonti1);
	 g.setColor(Color.red);g.drawString(this.labela, 181, 40);
	// The game-over screen is filled with red, the color left over from the score label.
	if(!proces){
		Font fonti2=new Font("Arial",Font.BOLD,40);
		Font fonti4=new Font("Serif",Font.BOLD,30);
		g.setFont(fonti2);
		g.fillRect(0,0,gj,la);
		g.setColor(Color.white);g.drawRect(105,60,200,160);
		g.drawRect(106,61,198,158);
		g.setColor(Color.black);g.drawString("Sc", 150, 130);
		g.setColor(Color.black);g.drawString("o", 199, 130);
		g.setColor(Color.black);g.drawString("re", 223, 130);
		// The "00" pattern pads the score to two digits: 7 shows as "07", and 123 stays "123".
		g.setColor(Color.white);g.drawString(format.format(score), 185, 200);
		g.setFont(fonti4);g.setColor(Color.black);g.drawString("Jane Doe",150,450);
	
}
}
/**
 * Records only presses and releases; the hit test itself happens in paintComponent.
 */
private class Mouseclass implements MouseListener,MouseMotionListener{
	
	@Override
	public void mouseDragged(MouseEvent e) {
	
		
	}
	@Override
	public void mouseMoved(MouseEvent e) {
		
		
	}
	
	
	@Override
	public void mouseClicked(MouseEvent e) {
		
		
	}
	
	@Override
	public void mouseEntered(MouseEvent e) {
		
		
	}
	@Override
	public void mouseExited(MouseEvent e) {
		
		
	}
	
	@Override
	public void mousePressed(MouseEvent e) {
		// These coordinates are relative to the frame, not the panel.
		x_pos=e.getX();
		y_pos=e.getY();
		mause_clicked=true;		
	}
	
	@Override
	public void mouseReleased(MouseEvent e) {
		// Clearing the flag means a press counts only if a repaint happens while the button is
		// held down.
		mause_clicked=false;
		
		
	}	
}
/**
 * Moves all five rows down by the current speed.
 */
public synchronized void leviz(){
	y+=rritja;
	y1+=rritja;
	y2+=rritja;
	y3+=rritja;
	y4+=rritja;
	
}
public void setLabel(){
	labela=format.format(score);
}

 
/**
 * Later thresholds override earlier ones, so a score of 45 gives 7 ms. This method never raises
 * the delay, and it leaves the delay alone while paused so the 1000 ms pause value stays.
 */
public void zbritSekondat(){
	if(!fastProces){if(score>10&&!pause1)milisekondat=9;
	if(score>20&&!pause1)milisekondat=8;
	if(score>40&&!pause1)milisekondat=7;
	if(score>50&&!pause1)milisekondat=6;
	if(score>70&&!pause1)milisekondat=5;
	if(score>100&&!pause1)milisekondat=4;
	if(score>150&&!pause1)milisekondat=3;
		if(score>300&&!pause1)milisekondat=1;}
	else {if(score>50&&fastProces&&!pause1)milisekondat=2;}
}
public boolean proces(){
	return proces;
}
/**
 * Restores the starting layout and normal speed; rows wait for a new Start hit because rritja is
 * 0.
 */
public synchronized void replay(){
	mause_clicked=false;
	click=true;

	score=0;
 gj=400;
 la=600;
 nr_sustave=4;
 x=0;
 y=450;
 y1=300;
 y2=150;
 y3=0;
 y4=-150;
 
 random=gjenero();
 random1=gjenero();
 random2=gjenero();
 random3=gjenero();
 random4=gjenero();
  click1=true;
  click2=true;
  click3=true;
  click4=true;
  rritja=0;
  milisekondat=10;
fastProces=false;
proces=true;



}
/**
 * Same reset, except that fastProces and the delay are kept, and rows start moving at 3 pixels per
 * tick at once.
 */
public synchronized void replayFast(){
	mause_clicked=false;
	click=true;
	
	score=0;
 gj=400;
 la=600;
 nr_sustave=4;
 x=0;
 y=450;
 y1=300;
 y2=150;
 y3=0;
 y4=-150;
 
 random=gjenero();
 random1=gjenero();
 random2=gjenero();
 random3=gjenero();
 random4=gjenero();
  click1=true;
  click2=true;
  click3=true;
  click4=true;
  rritja=3;
proces=true;



}
/**
 * Each tick moves the rows, refreshes the score label and requests a repaint. When the game is
 * lost, a confirm dialog asks whether to play again.
 */
public void whilee() throws InterruptedException{
while(proces()){
	zbritSekondat();
		
	  
	 Thread.sleep(milisekondat);leviz();setLabel();repaint();
}
if(!proces())
	 pergjigjja=JOptionPane.showConfirmDialog(this, "Humbet\n" + "Deshironi nje loje te re?");
	
		
	// Yes restarts in the current mode through a nested call; No exits; any other answer returns
	// without restarting.
	if(pergjigjja==JOptionPane.YES_OPTION) {if(fastProces)replayFast();else replay();whilee();}
		else if(pergjigjja==JOptionPane.NO_OPTION) System.exit(0);
}
/**
 * The frame already exists from the static field, so main only drives the game loop.
 */
public static void main(String[] args) throws InterruptedException {
	p.whilee();
	
}
class Butoni extends JMenuItem implements ActionListener{
public Butoni(){
	super("Exit");        
	setBackground(Color.black);
	setForeground(Color.white);
	
	addActionListener(this);
}
public void actionPerformed(ActionEvent a){
	System.exit(0);
}
}
class Faster extends JMenuItem implements ActionListener{
public Faster(){
	super("Faster");        
	
	addActionListener(this);
}
public void actionPerformed(ActionEvent a){
// Selects fast mode at 3 ms per tick; zbritSekondat then lowers it only to 2 ms, once the score is
// above 50.
milisekondat=3;	
fastProces=true;
}
}
class Lower extends JMenuItem implements ActionListener{
public Lower(){
	super("Slower");        
	
	addActionListener(this);
}
public void actionPerformed(ActionEvent a){
 fastProces=false;
milisekondat=10;
}
}
/**
 * Pauses by setting a 1000 ms delay, so rows still move one step per second; pause1 stops
 * zbritSekondat from overwriting that delay.
 */
class Pause extends JButton implements ActionListener{
public Pause(){
	super("Pause 1m");        
	
	addActionListener(this);
	setSelected(true);
	setFocusable(false);
}
public void actionPerformed(ActionEvent a){
milisekondat=1000;
pause1=true;
}
}
class Resume extends JButton implements ActionListener{
public Resume(){
	super("Resume");        
	
	addActionListener(this);
	setSelected(false);
	setFocusable(false);
}
/**
 * Rebuilds the delay from the score using the same table as zbritSekondat, and also sets 10 ms
 * when the score is 10 or less.
 */
public void actionPerformed(ActionEvent a){
	pause1=false;
	if(!fastProces){
		
		if(score<=10)milisekondat=10;
	if(score>10)milisekondat=9;
	if(score>20)milisekondat=8;
	if(score>40)milisekondat=7;
	if(score>50)milisekondat=6;
	if(score>70)milisekondat=5;
	if(score>100)milisekondat=4;
	if(score>150)milisekondat=3;
		if(score>300)milisekondat=1;}
	else {
		if(score<=50&&fastProces)milisekondat=3;
		if(score>50&&fastProces)milisekondat=2;
	}
}
}
/**
 * Math.random gives a value in [0,1), so the result is a column from 1 to 4.
 */
public static int gjenero(){
	return 1+(int)(Math.random()*4);

}
}

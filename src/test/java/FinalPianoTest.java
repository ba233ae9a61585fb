/*
 * Tests the shared game instance FinalPiano.p through its frame, menu and buttons. It sends
 * synthetic mouse events, paints into an offscreen image whose pixel colours are then checked, and
 * reads or writes private fields by reflection. Every test shares the one instance and its static
 * speed, so each one first calls replay. The tests that need the game loop run whilee on a second
 * thread and answer its dialogs by finding the buttons of the focused JDialog.
 */
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Drives the instance the program builds while it loads; atStartTheWindowShowsMenuScoreAndStartTile sorts first by name, so it sees the board as it opens. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FinalPianoTest {
/**
 * One object for the whole class, so state left by one test is seen by the next unless replay
 * resets it.
 */
static FinalPiano p=FinalPiano.p;
/**
 * Matches the 400 by 600 board that the pixel coordinates in the tests assume.
 */
static BufferedImage img=new BufferedImage(400,600,BufferedImage.TYPE_INT_RGB);

/**
 * getDeclaredField sees only fields declared on FinalPiano itself and throws NoSuchFieldException
 * for an unknown name.
 */
static Object get(String name) throws Exception{Field f=FinalPiano.class.getDeclaredField(name);f.setAccessible(true);return f.get(p);}
static void set(String name,Object value) throws Exception{Field f=FinalPiano.class.getDeclaredField(name);f.setAccessible(true);f.set(p,value);}
// paintComponent changes the game's state, so everything that touches it runs on the event thread.
static void edt(Callable<?> c) throws Throwable{FutureTask<?> t=new FutureTask<>(c);SwingUtilities.invokeLater(t);try{t.get();}catch(ExecutionException e){throw e.getCause();}}
/**
 * Each call takes a fresh Graphics from the image and repaints the whole board into it.
 */
static void paint(){p.paintComponent(img.getGraphics());}
// x and y on the board; the listener reads frame coordinates, which the code offsets by 55.
static void press(int x,int y){
	// Painting between press and release lets paintComponent act on the press before the release
	// arrives.
	p.frame.dispatchEvent(new MouseEvent(p.frame,MouseEvent.MOUSE_PRESSED,0,0,x,y+55,1,false,MouseEvent.BUTTON1));
	paint();
	p.frame.dispatchEvent(new MouseEvent(p.frame,MouseEvent.MOUSE_RELEASED,0,0,x,y+55,1,false,MouseEvent.BUTTON1));
}
/**
 * Columns are 100 wide and random is used as a 1-based column, so random 3 gives x 250; y 525 is
 * 75 below the row top at 450.
 */
static void pressStart() throws Exception{paint();press(((int)get("random")-1)*100+50,450+75);}
/**
 * Depth first, it checks a component as a button before descending into it, returns the first
 * exact text match and returns null if none is found.
 */
static AbstractButton find(Container c,String text){
	for(Component k:c.getComponents()){
		if(k instanceof AbstractButton&&text.equals(((AbstractButton)k).getText()))return (AbstractButton)k;
		if(k instanceof Container){AbstractButton b=find((Container)k,text);if(b!=null)return b;}
	}
	return null;
}
/**
 * Searches only the popup of the first menu, which the start test shows is File.
 */
static AbstractButton item(String text){return find(p.frame.getJMenuBar().getMenu(0).getPopupMenu(),text);}
/**
 * Polls up to 1000 times, 10 ms apart, then asserts once more, so a timeout fails as an assertion.
 */
static void waitFor(Callable<Boolean> c) throws Exception{for(int i=0;i<1000&&!c.call();i++)Thread.sleep(10);assertTrue(c.call());}
// The dialog resets its answer as it opens, so it is answered once it has the focus, which comes after that.
static void answer(String text) throws Throwable{
	// A one-slot array lets the lambda hand the found button out.
	AbstractButton[] b={null};
	waitFor(()->{for(Window w:Window.getWindows())if(w instanceof JDialog&&w.isFocused()&&(b[0]=find((JDialog)w,text))!=null)return true;return false;});
	edt(()->{b[0].doClick();return null;});
}
// Presses the Start tile, then ticks and repaints until the game is lost; returns the ticks.
static int lose() throws Exception{pressStart();int ticks=0;for(;p.proces();ticks++){p.leviz();paint();}return ticks;}
/**
 * Daemon, so a loop that never ends cannot keep the JVM alive; an interrupt just ends the thread.
 */
static Thread startLoop(){Thread t=new Thread(()->{try{p.whilee();}catch(InterruptedException e){}});t.setDaemon(true);t.start();return t;}

@Test public void atStartTheWindowShowsMenuScoreAndStartTile() throws Throwable{edt(()->{
	assertTrue(p.frame.isShowing());
	assertEquals("File",p.frame.getJMenuBar().getMenu(0).getText());
	for(String t:new String[]{"Slower","Faster","Exit"})assertNotNull(t,item(t));
	assertNotNull(find(p,"Pause 1m"));assertNotNull(find(p,"Resume"));
	assertEquals(JFrame.EXIT_ON_CLOSE,p.frame.getDefaultCloseOperation());
	p.setLabel();paint();
	assertEquals("00",get("labela"));
	// x sits 5 pixels into the Start column and y 595 is the bottom row.
	assertEquals(Color.red.getRGB(),img.getRGB(((int)get("random")-1)*100+5,595));
	return null;});}

@Test public void play() throws Throwable{edt(()->{
	p.replay();pressStart();
	assertEquals(1,get("score"));assertEquals(1,get("rritja"));
	int c1=(int)get("random1");
	// c1 % 4 never equals c1 - 1 for c1 from 1 to 4, so c1 of 2 presses x 250 while its black cell
	// is at x 150.
	press((c1%4)*100+50,300+75);
	assertEquals("a white cell does not score",1,get("score"));
	press((c1-1)*100+50,300+75);
	assertEquals(2,get("score"));
	paint();assertEquals(Color.gray.getRGB(),img.getRGB((c1-1)*100+50,375));
	for(int i=0;i<150;i++)p.leviz();
	paint();
	assertEquals("the lowest row leaves the bottom and comes back above the top",-150,get("y"));
	assertEquals(true,get("click"));assertTrue(p.proces());
	return null;});}

@Test public void speed() throws Throwable{edt(()->{
	p.replay();
	// Each pair is a score and the expected milisekondat, for example score 21 gives 8.
	int[][] normal={{10,10},{11,9},{21,8},{41,7},{51,6},{71,5},{101,4},{151,3},{301,1}};
	for(int[] s:normal){set("score",s[0]);p.zbritSekondat();assertEquals("score "+s[0],s[1],FinalPiano.milisekondat);}
	// After Faster the scale changes: score 50 gives 3 and score 51 gives 2.
	p.replay();item("Faster").doClick();
	set("score",50);p.zbritSekondat();assertEquals(3,FinalPiano.milisekondat);
	set("score",51);p.zbritSekondat();assertEquals(2,FinalPiano.milisekondat);
	return null;});}

@Test public void losing() throws Throwable{
	edt(()->{
		p.replay();
		// A lose takes 290 ticks, one pixel per tick from 300 to 590.
		assertEquals("row 1 is unhit and falls from 300 to 590",290,lose());
		assertEquals("the score screen",Color.red.getRGB(),img.getRGB(10,300));
		p.replay();paint();
		assertTrue(p.proces());assertEquals(0,get("score"));assertEquals(450,get("y"));
		assertEquals(Color.red.getRGB(),img.getRGB(((int)get("random")-1)*100+5,595));
		return null;});
}

@Test public void yesReplaysInTheModeTheGameWasLostIn() throws Throwable{
	edt(()->{p.replay();item("Faster").doClick();return null;});
	edt(FinalPianoTest::lose);
	Thread loop=startLoop();
	answer("Yes");
	// After Faster, a Yes replay reaches rritja 3 and keeps fastProces.
	waitFor(()->(int)get("rritja")==3);
	assertTrue(p.fastProces);
	// Nobody hits row 0 as it falls 3 pixels a tick, so it loses again by itself.
	answer("Cancel");
	// The loop must end within 5 s of Cancel.
	loop.join(5000);assertFalse(loop.isAlive());

	edt(()->{p.replay();return null;});
	edt(FinalPianoTest::lose);
	loop=startLoop();
	answer("Yes");
	waitFor(()->(int)get("rritja")==0);
	// Gives the loop time to act, so the check shows it really stays waiting.
	Thread.sleep(100);
	assertFalse(p.fastProces);assertTrue(p.proces());assertEquals("waits for the Start tile",450,get("y"));
	edt(()->{pressStart();return null;});
	answer("Cancel");
	loop.join(5000);assertFalse(loop.isAlive());
}

@Test public void fasterAndSlower() throws Throwable{edt(()->{
	p.replay();
	item("Faster").doClick();
	assertEquals(3,FinalPiano.milisekondat);assertTrue(p.fastProces);
	item("Slower").doClick();
	assertEquals(10,FinalPiano.milisekondat);assertFalse(p.fastProces);
	return null;});}

@Test public void pauseAndResume() throws Throwable{edt(()->{
	p.replay();set("score",45);
	find(p,"Pause 1m").doClick();p.zbritSekondat();
	// Pausing gives 1000 whatever the score; Resume then recomputes, with score 45 giving 7 here
	// and score 51 in fast mode giving 2 below.
	assertEquals(1000,FinalPiano.milisekondat);
	find(p,"Resume").doClick();
	assertEquals(7,FinalPiano.milisekondat);
	item("Faster").doClick();set("score",51);
	find(p,"Pause 1m").doClick();p.zbritSekondat();
	assertEquals(1000,FinalPiano.milisekondat);
	find(p,"Resume").doClick();
	assertEquals(2,FinalPiano.milisekondat);
	return null;});}
}

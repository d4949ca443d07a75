/*
 * JUnit tests that drive the game frame by frame through its static fields. setUp resets every
 * static flag, list and Input field, loads the real images and sound, and builds the four cannons,
 * the generator, the mouse rectangle and the spawner before each test. Most tests set Input's
 * fields directly and call game.tick() in place of AWT events; the last one feeds MouseEvents to
 * an Input. Because all this state is static, skipping the reset would leak enemies, particles and
 * round flags from one test into the next.
 */
package com.brilavio.game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.applet.Applet;
import java.awt.Canvas;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

public class GameTest {

	Game game;
	
	/**
	 * Sets up the objects the way Game.run() does before its loop, with the real res/ files.
	 */
	@BeforeEach
	public void setUp() throws Exception{
		
		// Paths are relative to the working directory, so the tests must run from the module
		// folder that holds res/.
		Game.sprites = ImageIO.read(new File("res/sprites.png"));
		Game.exp = Applet.newAudioClip(new File("res/explosion.wav").toURI().toURL());
		Game.title_screen = true;
		Game.game_over = false;
		Game.time = 0;
		Game.speed = 1;
		Game.enemies.clear();
		Game.p.clear();
		Input.mouse_1 = false;
		Input.mouse_x = 0;
		Input.mouse_y = 0;
		
		game = new Game();
		game.lz1 = cannon(0, 0);
		// Each 32-pixel cannon sits in a corner: width - 32 puts its right edge on the window
		// edge.
		game.lz2 = cannon(Game.width - 32, 0);
		game.lz3 = cannon(Game.width - 32, Game.height - 32);
		game.lz4 = cannon(0, Game.height - 32);
		Game.ge = new Generator(Game.sprites.getSubimage(80, 0, 48, 48));
		// Centres the 48-pixel generator: its top left sits 24 pixels up and left of the window's
		// middle.
		Game.ge.xx = Game.width / 2 - 24;
		Game.ge.yy = Game.height / 2 - 24;
		Game.mouse = new Rectangle(0, 0, 1, 1);
		game.e1 = new EnemySpawner();
		game.e1.x = 0;
		game.e1.y = Game.height / 2 - 16;
	
	}
	
	LazerCannon cannon(int x, int y){
		
		LazerCannon lz = new LazerCannon(Game.sprites.getSubimage(0, 0, 32, 32));
		lz.xx = x;
		lz.yy = y;
		return lz;
	
	}
	
	Enemy enemyAt(double x, double y){
		
		Enemy e = new Enemy(Game.sprites.getSubimage(32, 0, 32, 32));
		e.xx = x;
		e.yy = y;
		Game.enemies.add(e);
		return e;
	
	}
	
	/**
	 * A click that leaves the title, followed by a release, so that a later press in the test
	 * counts as a fresh one.
	 */
	void startRound(){
		
		Input.mouse_1 = true;
		game.tick();
		Input.mouse_1 = false;
		game.tick();
	
	}
	
	void ticks(int n){
		
		for(int i = 0; i < n; i++) game.tick();
	
	}
	
	@Test
	public void onlyAFreshClickLeavesTheTitle(){
		
		Input.mouse_1 = true;
		game.tick();
		assertFalse(Game.title_screen);
		
		Game.title_screen = true;
		game.tick();
		// Re-entering the title with the button still held must not skip it again, which shows
		// that leaving needs a new press.
		assertTrue(Game.title_screen, "a held button must not skip the title");
	
	}
	
	@Test
	public void roundSpawnsEnemiesThatCloseOnTheGenerator(){
		
		startRound();
		ticks(101);
		assertEquals(1, Game.enemies.size());
		assertTrue(Game.speed > 1);
		
		Enemy e = Game.enemies.get(0);
		double before = Math.hypot(e.xx - Game.ge.xx, e.yy - Game.ge.yy);
		ticks(20);
		// The enemy must close in by more than 30 pixels in 20 ticks, an average of over 1.5
		// pixels per tick.
		assertTrue(Math.hypot(e.xx - Game.ge.xx, e.yy - Game.ge.yy) < before - 30);
	
	}
	
	@Test
	public void enemyDiesOnlyUnderTheHeldButton(){
		
		startRound();
		Enemy e = enemyAt(100, 100);
		
		Input.mouse_1 = true;
		Input.mouse_x = 400;
		Input.mouse_y = 400;
		// A held button far from the enemy must not kill it.
		ticks(3);
		Input.mouse_1 = false;
		// 116 is 100 + 16, the centre of the 32-pixel enemy sprite, so the cursor is over the
		// enemy with the button up.
		Input.mouse_x = 116;
		Input.mouse_y = 116;
		ticks(3);
		assertTrue(Game.enemies.contains(e));
		assertEquals(0, Game.p.size());
		
		Input.mouse_1 = true;
		game.tick();
		assertFalse(Game.enemies.contains(e));
		// A kill leaves four particles.
		assertEquals(4, Game.p.size());
	
	}
	
	@Test
	public void enemyOnTheGeneratorEndsTheRoundAndAClickGoesBackToTheTitle(){
		
		startRound();
		Game.speed = 2;
		enemyAt(280, 200);
		ticks(2);
		assertTrue(Game.game_over);
		assertTrue(Game.enemies.isEmpty());
		// Game over drops the speed back to 1 and clears all enemies.
		assertEquals(1, Game.speed, 0.001);
		assertEquals(3, Game.time);
		
		ticks(5);
		// Five more ticks leave time at 3, so the score freezes once the round ends.
		assertEquals(3, Game.time, "the score stops with the round");
		Input.mouse_1 = true;
		game.tick();
		assertTrue(Game.title_screen);
		assertFalse(Game.game_over);
		assertEquals(0, Game.time);
	
	}
	
	@Test
	public void spawnerWalksTheEdgeClockwiseThroughEveryCorner(){
		
		EnemySpawner s = game.e1;
		// Expected targets in clockwise order; the fifth entry repeats the first to check that the
		// walk wraps past the top-left corner.
		int[][] corners = {{Game.width, 0}, {Game.width, Game.height}, {0, Game.height}, {0, 0}, {Game.width, 0}};
		int next = 0;
		
		for(int i = 0; i < 1000 && next < corners.length; i++){
			
			s.tick();
			// The spawner must never stray more than 8 pixels outside the window.
			assertTrue(s.x >= -8 && s.x <= Game.width + 8 && s.y >= -8 && s.y <= Game.height + 8);
			// x2 and y2 hold the spawner's current target; next advances only when that target
			// matches the next expected corner.
			if(s.x2 == corners[next][0] && s.y2 == corners[next][1]) next++;
		
		}
		
		assertEquals(corners.length, next, "the spawner got stuck before a corner");
	
	}
	
	@Test
	public void inputTracksTheLeftButtonAndTheCursor(){
		
		Input in = new Input();
		Canvas c = new Canvas();
		
		// A right-button press must not set mouse_1.
		in.mousePressed(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 6, 1, false, MouseEvent.BUTTON3));
		assertFalse(Input.mouse_1);
		in.mousePressed(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 6, 1, false, MouseEvent.BUTTON1));
		assertTrue(Input.mouse_1);
		in.mouseDragged(new MouseEvent(c, MouseEvent.MOUSE_DRAGGED, 0, 0, 50, 60, 0, false));
		assertEquals(50, Input.mouse_x);
		assertEquals(60, Input.mouse_y);
		in.mouseReleased(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, 0, 0, 50, 60, 1, false, MouseEvent.BUTTON1));
		assertFalse(Input.mouse_1);
		in.mouseMoved(new MouseEvent(c, MouseEvent.MOUSE_MOVED, 0, 0, 7, 8, 0, false));
		assertEquals(7, Input.mouse_x);
	
	}

}

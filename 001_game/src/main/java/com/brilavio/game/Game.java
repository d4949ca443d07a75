/*
 * Runs the game on its own thread. run loads sprites and sounds, places four cannons in the
 * corners, the generator in the centre and the spawner on the left edge, then loops tick, render
 * and a 10 ms sleep. tick cycles title, play, game over and back, while render draws the active
 * state. Static fields carry the state the other classes read and change directly: the generator,
 * the enemy and particle lists, speed, the mouse box and the state flags.
 */
package com.brilavio.game;

import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferStrategy;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;

import javax.imageio.ImageIO;
import javax.swing.JFrame;

public class Game extends Canvas implements Runnable {
	
	public static int width = 640;
	public static int height = 480;
	
	public static BufferedImage sprites;

	LazerCannon lz1;
	LazerCannon lz2;
	LazerCannon lz3;
	LazerCannon lz4;
	
	/**
	 * Ticks survived in the current round; shown as the score and reset only when leaving the
	 * game-over screen.
	 */
	public static int time;
	
	EnemySpawner e1;
	
	public static Generator ge;
	public static ArrayList<Enemy> enemies = new ArrayList<Enemy>();
	public static ArrayList<Particle> p = new ArrayList<Particle>();
	
	public static boolean title_screen = true;
	public static boolean game_over = false;
	
	/**
	 * Scales enemy speed, spawn rate and generator spin; rises from 1 toward 3 during play and is
	 * set back to 1 when an enemy reaches the generator.
	 */
	public static double speed = 1.0;
	
	BufferedImage bg;
	
	boolean pm;
	
	AudioClip music;
	
	public static AudioClip exp;
	
	/**
	 * A 1×1 box at the cursor, moved each play tick, that enemies test for clicks.
	 */
	public static Rectangle mouse;
	
	public void start(){
		
		new Thread(this).start();
		
	}
	
	public void run(){
		
		// Three separate Input objects are added; they share state through Input's static fields
		// such as mouse_1 and mouse_x.
		this.addKeyListener(new Input());
		this.addMouseListener(new Input());
		this.addMouseMotionListener(new Input());
		
		try {
			
			sprites = ImageIO.read(new File("res/sprites.png"));
			
			bg = ImageIO.read(new File("res/background.png"));
		
		} catch (IOException e) {
			
			System.out.println("ERROR! The spritesheet has failed to load!");
		
		}
		
		try{
			
			music = Applet.newAudioClip(new File("res/music.wav").toURL());
			exp = Applet.newAudioClip(new File("res/explosion.wav").toURL());
			
		}catch (MalformedURLException e){
			
			System.out.println("ERROR! The music has stopped, DUUUUDE!");
		
		}
			
		lz1 = new LazerCannon(sprites.getSubimage(0, 0, 32, 32));
		lz1.xx = 0;
		lz1.yy = 0;
			
		lz2 = new LazerCannon(sprites.getSubimage(0, 0, 32, 32));
		lz2.xx = width - 32;
		lz2.yy = 0;
			
		lz3 = new LazerCannon(sprites.getSubimage(0, 0, 32, 32));
		lz3.xx = width - 32;
		lz3.yy = height - 32;
			
		lz4 = new LazerCannon(sprites.getSubimage(0, 0, 32, 32));
		lz4.xx = 0;
		lz4.yy = height - 32;
			
		ge = new Generator(sprites.getSubimage(80, 0, 48, 48));
		// Subtracting 24, half the 48-px sprite, centres the generator on screen.
		ge.xx = width / 2 - 24;
		ge.yy = height / 2 - 24;
		
		mouse = new Rectangle(0, 0, 1, 1);
		
		e1 = new EnemySpawner();
		e1.x = 0;
		// The spawner's target starts at (0, 0), so it first climbs to the top-left corner.
		e1.y = height / 2 - 16;
		
		music.loop();
		
		while(true){
			
			tick();
			render();
			
			try {
				
				Thread.sleep(10);
			
			} catch (InterruptedException e) {
				
				System.out.println("ERROR! The thread cannot sleep!");
			
			}
		
		}
		
	}
	
	public void tick(){
		
		// The order matters: the mouse box moves before enemies test it, and particles that
		// enemies add are ticked in the same frame.
		if(!title_screen && !game_over){
			
			time++;
			
			lz1.tick();
			lz2.tick();
			lz3.tick();
			lz4.tick();
			ge.tick();
			
			e1.tick();
			
			mouse.x = Input.mouse_x;
			mouse.y = Input.mouse_y;
			
			for(int i = 0; i < enemies.size(); i++) enemies.get(i).tick();
			
			for(int i = 0; i < p.size(); i++) p.get(i).tick();
			
			// At 0.0002 per tick, speed takes 10,000 ticks to go from 1 to 3.
			if(speed < 3) speed += 0.0002;
		
		}else if(title_screen){
			
			// pm holds last tick's button state, so a click counts once on press and a held button
			// cannot skip straight through the screens.
			if(Input.mouse_1 && !pm) title_screen = false;
		
		}else if(game_over){
			
			if(Input.mouse_1 && !pm){
				
				title_screen = true;
				game_over = false;
				time = 0;
			
			}
			
		}
		
		pm = Input.mouse_1;
		
	}
	
	public void render(){
		
		BufferStrategy bs = this.getBufferStrategy();
		
		if(bs == null){
			
			// Triple buffering is set up on the first call, which draws nothing and returns.
			createBufferStrategy(3);
			return;
		
		}
		
		Graphics2D g = (Graphics2D)bs.getDrawGraphics();
		
		g.clearRect(0, 0, width, height);
		
		g.drawImage(bg, 0, 0, null);
	
		if(!title_screen && !game_over){
			
			for(int i = 0; i < enemies.size(); i++){
	
				Enemy e = enemies.get(i);
				
				// Rotate about the sprite centre, draw, then rotate back so the next sprite starts
				// unrotated; 16 is half the 32-px enemy, 8 half the 16-px particle below.
				g.rotate(e.rotation, e.xx + 16, e.yy + 16);
				
				g.drawImage(e.sprite, e.x, e.y, null);
				
				g.rotate(-e.rotation, e.xx + 16, e.yy + 16);
			
			}
			
			for(int i = 0; i < p.size(); i++){
		
				Particle e = p.get(i);
				
				g.rotate(e.rotation, e.xx + 8, e.yy + 8);
				
				g.drawImage(e.sprite, e.x, e.y, null);
				
				g.rotate(-e.rotation, e.xx + 8, e.yy + 8);
			
			}
			
			g.rotate(ge.rotation, ge.xx + 24, ge.yy + 24);
			g.drawImage(ge.sprite, ge.x, ge.y, null);
			g.rotate(-ge.rotation, ge.xx + 24, ge.yy + 24);
			
			g.rotate(lz1.rotation, lz1.xx + 16, lz1.yy + 16);
			g.drawImage(lz1.sprite, lz1.x, lz1.y, null);
			g.rotate(-lz1.rotation, lz1.xx + 16, lz1.yy + 16);
			
			g.rotate(lz2.rotation, lz2.xx + 16, lz2.yy + 16);
			g.drawImage(lz2.sprite, lz2.x, lz2.y, null);
			g.rotate(-lz2.rotation, lz2.xx + 16, lz2.yy + 16);	
	
			g.rotate(lz3.rotation, lz3.xx + 16, lz3.yy + 16);
			g.drawImage(lz3.sprite, lz3.x, lz3.y, null);
			g.rotate(-lz3.rotation, lz3.xx + 16, lz3.yy + 16);

			g.rotate(lz4.rotation, lz4.xx + 16, lz4.yy + 16);
			g.drawImage(lz4.sprite, lz4.x, lz4.y, null);
			g.rotate(-lz4.rotation, lz4.xx + 16, lz4.yy + 16);

			// While the button is held, red beams run from each cannon centre to the cursor.
			if(Input.mouse_1){

				g.setColor(Color.red);
				
				g.drawLine(lz1.x + 16, lz1.y + 16, Input.mouse_x, Input.mouse_y);
				g.drawLine(lz2.x + 16, lz2.y + 16, Input.mouse_x, Input.mouse_y);
				g.drawLine(lz3.x + 16, lz3.y + 16, Input.mouse_x, Input.mouse_y);
				g.drawLine(lz4.x + 16, lz4.y + 16, Input.mouse_x, Input.mouse_y);

			}
		
		}else if(game_over){
			
			g.setColor(Color.red);
			g.setFont(new Font("Papyrus", Font.BOLD, 32));
			g.drawString("You Lose!", 0, 32);
			g.drawString("Score: " + time, 0, 64);
			g.drawString("(click to continue)", 0, height - 32);
		
		}else if(title_screen){
			
			g.setColor(Color.YELLOW.darker());
			
			g.setFont(new Font("Papyrus", Font.BOLD, 32));
			g.drawString("Outside In!", 0, 32);
			g.setFont(new Font("Papyrus", Font.BOLD, 14));
			g.drawString("Pixelworks Studio © 2013", 0, 64);
			g.setFont(new Font("Papyrus", Font.BOLD, 32));
			g.drawString("(click to continue)", 0, height - 32);
		
		}
		
		g.dispose();
		bs.show();
		
	}
	
	public static void main(String[] args){
		
		Game game = new Game();

		JFrame window = new JFrame();
		window.setSize(width, height);
		window.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		window.setResizable(false);
		window.setTitle("Outside In v0.1 -- Pixelworks Studio © 2013");
		window.add(game);
		window.setLocationRelativeTo(null);
		window.setMinimumSize(new Dimension(width, height + 28));
		window.pack();
		
		try{
			
			// The icon is cut from the sprite sheet; a failed read leaves the default icon.
			window.setIconImage(ImageIO.read(new File("res/sprites.png")).getSubimage(0, 0, 32, 32));
		
		}catch(IOException e){
			
		}
		
		window.setVisible(true);
		
		game.start();
		
		game.setBackground(Color.DARK_GRAY.darker());
		
	}

}

/*
 * Chases the generator's centre and ends the round on touching it. It bursts into four particles
 * with a sound when the cursor is over it with the button down. Game.tick drives tick and
 * Game.render draws the rotated sprite.
 */
package com.brilavio.game;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.Random;

public class Enemy {

	public BufferedImage sprite;
	public Rectangle collisionMask;
	public double xx;
	public double yy;
	Random r = new Random();
	public double rotation;
	public int x;
	public int y;
	
	boolean pm;
	
	public Enemy(BufferedImage s){
		
		sprite = s;
		collisionMask = new Rectangle(0, 0, s.getWidth(), s.getHeight());
	
	}
	
	public void tick(){
		
		// The mask takes last tick's x and y, so hits are tested one step behind the drawn sprite.
		collisionMask.x = x;
		collisionMask.y = y;
		
		// The heading works out so the step below is the unit vector toward the generator times 2
		// × speed: a generator straight below gives rotation π and a move of +2×speed in y.
		this.rotation = Math.atan2(Game.ge.xx + 24 - xx, Game.ge.yy + 24 - yy);
		this.rotation = Math.toDegrees(-rotation);
		this.rotation += 180;
		this.rotation = Math.toRadians(rotation);
		
		xx += -Math.cos(rotation + Math.toRadians(90)) * (Game.speed * 2);
		yy += -Math.sin(rotation + Math.toRadians(90)) * (Game.speed * 2);
		
		if(collisionMask.intersects(Game.ge.collisionMask)){
			
			Game.game_over = true;
			Game.enemies.clear();
			Game.p.clear();
			Game.speed = 1;
		
		}
		
		x = (int)xx;
		y = (int)yy;
		
		if(collisionMask.intersects(Game.mouse) && Input.mouse_1){
			
			for(int i = 0; i < 4; i++){
				
				Particle p = new Particle(Game.sprites.getSubimage(64, 0, 16, 16), r.nextDouble() * 10);
				p.xx = this.xx;
				p.yy = this.yy;
				
				Game.p.add(p);
			
			}
			
			Game.exp.play();
			
			Game.enemies.remove(this);
		
		}
		
		pm = Input.mouse_1;

	}

}

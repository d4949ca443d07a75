/*
 * Drives the player each update. It moves two pixels per held direction, undoing the step when a
 * thin probe strip touches a type 1 tile. A fresh press of w, a, s or d fires a bullet, with all
 * four keys sharing one cooldown. Type 3 and type 910 tiles deal damage, with a grace period
 * between hits. The first update records the spawn point, and die() restores it and reloads the
 * level.
 */
package com.brilavio.game;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;

public class Player extends Entity {
	/**
	 * Key states from the previous update. A shot needs the key down now but not last update, so
	 * holding a key fires only once.
	 */
	boolean prevw;
	boolean preva;
	boolean prevs;
	boolean prevd;
	int firetime;
	int sx, sy;
	int flash;
	boolean initialized;
	
	public Player(BufferedImage sprite) {
		super(sprite);
		this.type = 0;
		this.sprite = sprite;
		health = 100;
		collisionMask = new Rectangle(x, y, 16, 16);
	}

	@Override
	public void update() {
		collisionMask = new Rectangle(x, y, 16, 16);
		// remember the spawn point on the first update
		if(!initialized) {
			sx = x; sy = y;
			initialized = true;
		}
		if(Game.h.left) {
			x -= 2;
			for(int i = 0; i < Game.tiles.size(); i++) {
				// This checks a 2-pixel strip just left of the moved position, and a type 1 (wall)
				// tile there pushes the step back.
				if(new Rectangle(x - 2,y,2,16).intersects(Game.tiles.get(i).collisionMask)) {
					if(Game.tiles.get(i).type == 1) {
						x += 2;
					}
				}
			}
		}
		
		// Cooldown: 0 means ready and a shot sets 1. Each update then counts 2, 3, … 25, and the
		// next update resets it to 0, so shots come about 25 updates apart.
		if(firetime > 0 && firetime < 25) {
			firetime++;
		} else { 
			firetime = 0;
		}
		
		if(Game.h.right) {
			x += 2;
			for(int i = 0; i < Game.tiles.size(); i++) {
				if(new Rectangle(x + 18,y,2,16).intersects(Game.tiles.get(i).collisionMask)) {
					if(Game.tiles.get(i).type == 1) {
						x -= 2;
					}
				}
			}
		}
		
		if(Game.h.up) {
			y -= 2;
			for(int i = 0; i < Game.tiles.size(); i++) {
				if(new Rectangle(x,y - 2,16,2).intersects(Game.tiles.get(i).collisionMask)) {
					if(Game.tiles.get(i).type == 1) {
						y += 2;
					}
				}
			}
		}
		
		if(Game.h.down) {
			y += 2;
			for(int i = 0; i < Game.tiles.size(); i++) {
				if(new Rectangle(x,y + 18,16,2).intersects(Game.tiles.get(i).collisionMask)) {
					if(Game.tiles.get(i).type == 1) {
						y -= 2;
					}
				}
			}
		}
		
		if(Game.h.w && !prevw && firetime == 0) {
			Bullet b = new Bullet(Game.sprites.getSubimage(16,16,16,16),1);
			b.x = x; b.y = y;
			Game.tiles.add(b);
			firetime = 1;
			Game.gun.play();
		}
		
		if(Game.h.a && !preva && firetime == 0) {
			Bullet b = new Bullet(Game.sprites.getSubimage(16,16,16,16),2);
			b.x = x; b.y = y;
			Game.tiles.add(b);
			firetime = 1;
			Game.gun.play();
		}
		
		if(Game.h.s && !prevs && firetime == 0) {
			Bullet b = new Bullet(Game.sprites.getSubimage(16,16,16,16),3);
			b.x = x; b.y = y;
			Game.tiles.add(b);
			firetime = 1;
			Game.gun.play();
		}
		
		if(Game.h.d && !prevd && firetime == 0) {
			Bullet b = new Bullet(Game.sprites.getSubimage(16,16,16,16),0);
			b.x = x; b.y = y;
			Game.tiles.add(b);
			firetime = 1;
			Game.gun.play();
		}
		
		for(int i = 0; i < Game.tiles.size(); i++) {
			// Overlap is tested with the mask built at the top of update, from the position before
			// this update's move. After a hit, flash > 0 blocks further damage in the same pass.
			if(Game.tiles.get(i).type == 3 && Game.tiles.get(i).collisionMask.intersects(collisionMask) && flash <= 0) {
				health -= 15;
				flash = 1;
			}
			if(Game.tiles.get(i).type == 910 && Game.tiles.get(i).collisionMask.intersects(collisionMask) && flash <= 0) {
				health -= 50;
				flash = 1;
			}
		}
		
		// After a hit flash counts up to 99 and then resets to 0, giving about 100 updates without
		// damage.
		if(flash > 0 && flash < 100) {
			flash++;
		} else {
			flash = 0;
		}
		
		if(health <= 0) {
			die();
		}
		// These are stored only after the fire checks, so the edge test above compares against the
		// previous update.
		prevw = Game.h.w;
		preva = Game.h.a;
		prevs = Game.h.s;
		prevd = Game.h.d;
	}
	
	public void die() {
		health = 100;
		x = sx;
		y = sy;
		Game.wave = 0;
		Game.bc = 0;
		Game.enemies = 0;
		Game.tiles.clear();
		Game.loadLevel("res/test.txt");
	}

}

/*
 * A 48-px target that tick never moves, whose sprite spins 0.01 × speed radians per tick; enemies
 * steer toward its centre and end the round on touching its mask.
 */
package com.brilavio.game;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;

public class Generator {

	public BufferedImage sprite;
	public Rectangle collisionMask;
	public double xx;
	public double yy;

	public double rotation;
	public int x;
	public int y;
	
	public Generator(BufferedImage s){
		
		sprite = s;
		collisionMask = new Rectangle(0, 0, s.getWidth(), s.getHeight());
	}
	
	public void tick(){
		
		collisionMask.x = x;
		collisionMask.y = y;

		rotation += 0.01 * Game.speed;

		x = (int)xx;
		y = (int)yy;
		
	}
}

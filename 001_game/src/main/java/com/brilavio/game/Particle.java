/*
 * Debris thrown when an enemy is clicked: it flies straight, 16 px per tick along its starting
 * angle, with no collision.
 */
package com.brilavio.game;

import java.awt.image.BufferedImage;

public class Particle {
	
	public BufferedImage sprite;
	public double xx;
	public double yy;

	public double rotation;
	public int x;
	public int y;

	public Particle(BufferedImage s, double r){
		
		sprite = s;
		rotation = r;
	}
	
	public void tick(){

		xx += -Math.cos(rotation) * 16;
		yy += -Math.sin(rotation) * 16;
		
		x = (int)xx;
		y = (int)yy;

	}
}

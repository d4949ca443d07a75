/*
 * Turns a corner cannon to face the cursor each tick and keeps cos and sin as the unit vector
 * toward it.
 */
package com.brilavio.game;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;

public class LazerCannon {
	
	public BufferedImage sprite;
	public Rectangle collisionMask;
	public double xx;
	public double yy;
	public double cos;
	public double sin;
	
	public double rotation;
	public int x;
	public int y;
	
	public LazerCannon(BufferedImage s){
		
		sprite = s;
		collisionMask = new Rectangle(0, 0, s.getWidth(), s.getHeight());
	
	}
	
	public void tick(){
		
		collisionMask.x = x;
		collisionMask.y = y;
		
		// The swapped atan2 arguments and the +90° shift give the screen angle to the cursor: a
		// cursor straight to the right yields 0, cos 1, sin 0.
		this.rotation = Math.atan2(Input.mouse_x - xx, Input.mouse_y - yy);
		this.rotation = Math.toDegrees(-rotation);
		this.rotation += 90;
		this.rotation = Math.toRadians(rotation);
		
		cos = Math.cos(this.rotation);
		sin = Math.sin(this.rotation);
		
		x = (int)xx;
		y = (int)yy;
		
	}

}

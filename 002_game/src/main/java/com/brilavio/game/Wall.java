/*
 * Solid 16x16 block whose type 1 is what Player's movement probes stop at.
 */
package com.brilavio.game;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;

public class Wall extends Entity {

	public Wall(BufferedImage sprite) {
		super(sprite);
		this.sprite = sprite;
		collisionMask = new Rectangle(x,y,16,16);
		type = 1;
	}

	@Override
	public void update() {
		// Rebuilt every update so the mask follows any change to x or y.
		collisionMask = new Rectangle(x,y,16,16);
	}

}

/*
 * Places enemies next to itself on a timer: charge rises by one per update until it reaches 75.
 * From then on each update checks the neighbouring 16x16 cells left, right, up and down. It spawns
 * one enemy in the first cell that overlaps a tile and resets charge. Nothing happens while
 * Game.boss is set.
 */
package com.brilavio.game;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;

public class Spawner extends Entity {
	int charge;

	public Spawner(BufferedImage sprite) {
		super(sprite);
		this.sprite = sprite;
		collisionMask = new Rectangle(x,y,16,16);
		type = -5;
	}

	@Override
	public void update() {
		collisionMask = new Rectangle(x,y,16,16);
		if(!Game.boss) {
			if(charge >= 75) {
				for(int i = 0; i < Game.tiles.size(); i++) {
					// The first tile in list order that overlaps a neighbour decides, and break
					// stops after one spawn. If nothing overlaps, charge stays at 75 and the check
					// repeats next update. The <= 200 test lets the count reach 201.
					if(new Rectangle(x - 16,y,16,16).intersects(Game.tiles.get(i).collisionMask) && Game.enemies <= 200) {
						Enemy e = new Enemy(Game.sprites.getSubimage(16,0,16,16));
						e.x = x - 16;
						e.y = y;
						Game.tiles.add(e);
						charge = 0;
						Game.enemies++;
						break;
					}
					if(new Rectangle(x + 16,y,16,16).intersects(Game.tiles.get(i).collisionMask) && Game.enemies <= 200) {
						Enemy e = new Enemy(Game.sprites.getSubimage(16,0,16,16));
						e.x = x + 16;
						e.y = y;
						Game.tiles.add(e);
						charge = 0;
						Game.enemies++;
						break;
					}
					if(new Rectangle(x,y - 16,16,16).intersects(Game.tiles.get(i).collisionMask) && Game.enemies <= 200) {
						Enemy e = new Enemy(Game.sprites.getSubimage(16,0,16,16));
						e.x = x;
						e.y = y - 16;
						Game.tiles.add(e);
						charge = 0;
						Game.enemies++;
						break;
					}
					if(new Rectangle(x,y + 16,16,16).intersects(Game.tiles.get(i).collisionMask) && Game.enemies <= 200) {
						Enemy e = new Enemy(Game.sprites.getSubimage(16,0,16,16));
						e.x = x;
						e.y = y + 16;
						Game.tiles.add(e);
						charge = 0;
						Game.enemies++;
						break;
					}
				}
			} else {
				charge++;
			}
		}
	}

}

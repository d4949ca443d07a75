/*
 * A 16x16 type-2 projectile that moves 8 px per tick and marks itself removed when it overlaps
 * anything other than type-0, type-2 or particle (-24) entities.
 */
package com.brilavio.game;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;

public class Bullet extends Entity {

    int direction;

    /**
     * Basic constructor for a bullet
     */
    public Bullet(BufferedImage sprite, int direction) {
        // Sets variables
        super(sprite);
        this.sprite = sprite;
        this.collisionMask = new Rectangle(x,y,16,16);
        this.direction = direction;
        this.type = 2;

    }

    /**
     * Update method (called every tick)
     */
    public void update() {
        // Built before the move, so overlaps are tested at the start-of-tick position.
        this.collisionMask = new Rectangle(x,y,16,16);

        // Direction codes: 0 right, 1 up, 2 left, 3 down; any other value leaves the bullet still.
        if(direction == 0){
            x += 8;
        }
        if(direction == 1){
            y -= 8;
        }
        if(direction == 2){
            x -= 8;
        }
        if(direction == 3){
            y += 8;
        }

        for(int i = 0; i < Game.tiles.size(); i++){
            if(this.collisionMask.intersects(Game.tiles.get(i).collisionMask) && Game.tiles.get(i).type != 0 && Game.tiles.get(i).type != 2 && Game.tiles.get(i).type != -24 && !this.removed){
                this.removed = true;
                break;
            } else {
                this.removed = false;
                continue;
            }
        }
    }
}

package com.brilavio.game;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;

/**
 * Health pickup, type 55. It adds 25 health to an overlapping type-0 tile, capped at 100, then is
 * flagged removed.
 */
public class HealthPacl extends Entity {

    /**
     * Basic constructor for a Health Pacl
     */
    public HealthPacl(BufferedImage sprite) {
        // Sets variables
        super(sprite);
        this.sprite = sprite;
        this.collisionMask = new Rectangle(x,y,16,16);
        this.type = 55;
    }

    /**
     * Update method (called every tick)
     */
    public void update() {
        this.collisionMask = new Rectangle(x,y,16,16);
        for(int i = 0; i < Game.tiles.size(); i++){ // Update method will be called for EVERY entity on the screen
            if(this.collisionMask.intersects(Game.tiles.get(i).collisionMask) && Game.tiles.get(i).type == 0){
                // Any value of 75 or less can take the full +25 without passing 100, e.g. 60
                // becomes 85. Values above 75 clamp to 100, e.g. 80 becomes 100.
                if(Game.tiles.get(i).health <= 75) {
                    Game.tiles.get(i).health += 25;
                } else if(Game.tiles.get(i).health > 75){
                    Game.tiles.get(i).health = 100;
                }
                this.removed = true;
            }
        }
    }
}

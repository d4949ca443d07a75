package com.brilavio.game;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;

/**
 * Enemy, type 3. It chases type-0 tiles, walls (type 1) stop it, and it dies when it overlaps a
 * type-2 bullet.
 */
public class Enemy extends Entity{

    /**
     * The step is Math.round(speed). 0.4 rounds to 0 px, so a fresh enemy waits a few axis steps
     * before moving.
     */
    float speed = 0.4f;

    /**
     * Basic constructor for an enemy
     */
    public Enemy(BufferedImage sprite) {
        // Sets variables
        super(sprite);
        this.sprite = sprite;
        this.collisionMask = new Rectangle(x,y,16,16);

        this.type = 3;
    }

    /**
     * Update method (called every tick)
     */
    public void update() {
        this.collisionMask = new Rectangle(x-1,y-1,18,18);
        // The wrap keeps speed near the 0..0.8 range, so one update (at most four +0.1 steps)
        // gives steps of 0 or 1 px.
        if(speed > 0.8f){
            speed = 0.1f;
        }
        for(int i = 0; i < Game.tiles.size(); i++){ // Update method will be called for EVERY entity on the screen
            if(Game.tiles.get(i).type == 0) {
                if (Game.tiles.get(i).x > this.x && Game.tiles.get(i) != null) {
                    this.x += Math.round(speed);
                    speed += 0.1f;
                    if (touchesWall()) {
                        this.x -= 1;
                        speed = 0;
                    }
                }
                if (Game.tiles.get(i).x < this.x && Game.tiles.get(i) != null) {
                    this.x -= Math.round(speed);
                    speed += 0.1f;
                    if (touchesWall()) {
                        this.x += 1;
                        speed = 0;
                    }
                }
                if (Game.tiles.get(i).y > this.y && Game.tiles.get(i) != null) {
                    this.y += Math.round(speed);
                    speed += 0.1f;
                    if (touchesWall()) {
                        this.y -= 1;
                        speed = 0;
                    }
                }
                if (Game.tiles.get(i).y < this.y && Game.tiles.get(i) != null) {
                    this.y -= Math.round(speed);
                    speed += 0.1f;
                    if (touchesWall()) {
                        this.y += 1;
                        speed = 0;
                    }
                }
            }

            // The kill updates Game.enemies and Game.killed once, however many bullets overlap.
            // Game.tick ends the wave when killed reaches maxenemies.
            if(this.collisionMask.intersects(Game.tiles.get(i).collisionMask) && Game.tiles.get(i).type == 2 && !this.removed){ // Collision detection for the bullet
                // Explode effect
                Particle particle = new Particle(Game.sprites.getSubimage(32,0,16,16));
                particle.x = this.x;
                particle.y = this.y;
                Game.tiles.add(particle);

                // Explode effect
                particle = new Particle(Game.sprites.getSubimage(32,0,16,16));
                particle.x = this.x;
                particle.y = this.y;
                Game.tiles.add(particle);

                // Explode effect
                particle = new Particle(Game.sprites.getSubimage(32,0,16,16));
                particle.x = this.x;
                particle.y = this.y;
                Game.tiles.add(particle);

                // Explode effect
                particle = new Particle(Game.sprites.getSubimage(32,0,16,16));
                particle.x = this.x;
                particle.y = this.y;
                Game.tiles.add(particle);
                this.removed = true;
                Game.enemies--;
                Game.killed++;
                Game.explode.play();
            }

            // Prev position
            this.xprev = this.x;
            this.yprev = this.y;
        }
    }

    /**
     * True when the enemy's 16x16 box at its current position overlaps a wall (type 1)
     */
    boolean touchesWall() {
        Rectangle box = new Rectangle(x, y, 16, 16);
        for (int j = 0; j < Game.tiles.size(); j++) {
            if (Game.tiles.get(j).type == 1 && box.intersects(Game.tiles.get(j).collisionMask)) {
                return true;
            }
        }
        return false;
    }
}

/*
 * A homing 32x32 projectile fired by Boss. Each tick it steps 2 px toward every type-0 entity on
 * each axis. It bursts into four particles and marks itself removed after 150 ticks of life or
 * when it overlaps a type-0 entity. Its type, 910, differs from the player bullet's 2, so the
 * type-2 hit checks in Boss and Enemy ignore it.
 */
package com.brilavio.game;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;

public class BossBullet extends Bullet {

    int age;

    /**
     * Basic constructor for a boss bullet
     */
    public BossBullet(BufferedImage sprite, int direction) {
        // Sets variables
        super(sprite,direction);
        this.sprite = sprite;
        this.collisionMask = new Rectangle(x,y,32,32);
        this.direction = direction;
        this.type = 910;
    }

    /**
     * Update method (called every tick)
     */
    public void update() {
        // The mask reaches 1 px beyond the 32x32 sprite on every side, so contact registers a
        // pixel early.
        this.collisionMask = new Rectangle(x-1,y-1,34,34);

        // age counts from 0 to 150 over 150 ticks, and the burst happens on the update after that.
        if(age < 150){
            age++;
        } else {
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
        }

        for(int i = 0; i < Game.tiles.size(); i++){ // Update method will be called for EVERY entity on the screen
            if(Game.tiles.get(i).type == 0){
                // A target only moves the bullet when it lies outside the bullet's 32 px span:
                // with x = 100, a target at x 120 causes no horizontal step, while one at 140
                // moves the bullet to 102.
                if(Game.tiles.get(i).x < x){
                    x -= 2;
                }
                if(Game.tiles.get(i).x > x+32){
                    x += 2;
                }
                if(Game.tiles.get(i).y < y){
                    y -= 2;
                }
                if(Game.tiles.get(i).y > y+32){
                    y += 2;
                }
            }


            // The mask was built before the homing steps above, so this test uses the
            // start-of-tick position.
            if(this.collisionMask.intersects(Game.tiles.get(i).collisionMask) && Game.tiles.get(i).type == 0){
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
            }
        }
    }

}

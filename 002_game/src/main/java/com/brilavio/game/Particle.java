/*
 * A short-lived 16x16 visual effect that drifts 2 px per tick in a direction picked at random on
 * creation and marks itself removed after 50 ticks of aging. Its type, -24, is one that Bullet's
 * collision check ignores.
 */
package com.brilavio.game;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.Random;

public class Particle extends Entity {

    int age;
    Random random = new Random();
    int direction;

    /**
     * Basic constructor for a particle
     */
    public Particle(BufferedImage sprite) {
        // Sets variables
        super(sprite);
        this.sprite = sprite;
        this.collisionMask = new Rectangle(x,y,16,16);
        // nextInt(7) gives a value from 0 to 6, fixed for the particle's life; directions 1, 3 and
        // 5 are diagonals that move 2 px on both axes.
        direction = random.nextInt(7);
        this.type = -24; // -24 is a particle
    }

    /**
     * Update method (called every tick)
     */
    public void update() {
        this.collisionMask = new Rectangle(x,y,16,16);

        switch(direction){ // Random direction
            case 0:
                this.x += 2;
                break;
            case 1:
                this.y -= 2;
                this.x += 2;
                break;
            case 2:
                this.y -= 2;
                break;
            case 3:
                this.x -= 2;
                this.y -= 2;
                break;
            case 4:
                this.x -= 2;
                break;
            case 5:
                this.x -= 2;
                this.y += 2;
                break;
            case 6:
                this.y += 2;
                break;
            case 7:
                this.x += 2;
                break;
        }

        // age counts from 0 to 50 over 50 ticks, and removal comes on the next update, so a
        // particle moves 51 times; a straight one covers 102 px.
        if(age < 50){ // Age kills, literally
            age++;
        } else {
            this.removed = true;
        }
    }
}

/*
 * Drives a 96x96 boss entity held in Game.tiles; update runs each tick, and only bosstype 1 has
 * behaviour. While alive, the boss loses health to overlapping type-2 entities, flashes a hurt
 * frame, fires a homing BossBullet on a fixed delay and patrols left and right between type-1
 * tiles. Once health reaches 0 it bursts into particles, and on every tick after that it clears
 * type-3 entities and refills type-0 health. After 250 ticks it advances Game's static wave
 * counters and removes itself.
 */
package com.brilavio.game;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.Random;

public class Boss extends Entity{

    /**
     * Selects the branch in update's switch; a boss with any value other than 1 does nothing in
     * update.
     */
    public int bosstype;
    /**
     * Patrol direction: true steps 2 px right per tick, false 2 px left; it flips on contact with
     * a type-1 tile.
     */
    boolean right = false;
    int shotTimer;
    /**
     * 0 shows the normal frame, 1 to 24 show the hurt frame, and reaching 25 restores the normal
     * frame.
     */
    int hitTimer;
    /**
     * Set once, when health first drops to 0 or below; deathTimer then counts ticks up to 250,
     * when the level ends.
     */
    boolean dead;
    int deathTimer;
    Random random = new Random();

    /**
     * Basic constructor for a boss
     */
    public Boss(BufferedImage sprite, int bosstype) {
        // Sets variables
        super(sprite);
        // Bullet removes itself on any type other than 0, 2 and -24, so player bullets are used up
        // when they hit the boss.
        this.type = 909;
        this.sprite = sprite;
        this.health = 100;
        this.collisionMask = new Rectangle(x,y,96,96);
        this.bosstype = bosstype;
    }

    /**
     * Update method (called every tick)
     */
    public void update(){
        // The 94x94 mask is inset 1 px on each side and is built before this tick's move, so the
        // wall checks below test where the boss stood at the start of the tick.
        this.collisionMask = new Rectangle(x+1,y+1,94,94); // Sets collision mask to smaller than it's bounds, for better playability

        switch(bosstype){ // Check which boss we are dealing with
            case 1: // Basic enemy boss
                if(this.health > 0) { // Only if health > 0
                    for (int i = 0; i < Game.tiles.size(); i++) {
                        // Each overlapping type-2 entity costs 5 health on every tick it overlaps,
                        // so 100 health lasts 20 such hits; each hit restarts hitTimer at 1.
                        if (this.collisionMask.intersects(Game.tiles.get(i).collisionMask) && Game.tiles.get(i).type == 2) {
                            // Damage if hit by player bullet
                            this.health -= 5;
                            hitTimer = 1;
                        }
                    }
                    // Trace: a hit sets 1, then this branch shows the hurt frame while counting 1
                    // to 24 over 24 ticks; on the tick it reads 25, the normal frame returns.
                    if(hitTimer > 0 && hitTimer < 25){
                        this.sprite = Game.BOSSES.getSubimage(96,0,96,96); // Hurt animation
                        hitTimer++;
                    }else if(hitTimer >= 25){
                        this.sprite = Game.BOSSES.getSubimage(0,0,96,96); // Normal sprite
                        hitTimer = 0;
                    }

                    // shotTimer climbs from 0 to 400 over 400 ticks and the shot fires on the next
                    // tick, so one BossBullet appears every 401 ticks at the boss's top-left
                    // corner.
                    if(shotTimer < 400){ // Shoot timer (has a delay)
                        shotTimer++;
                    } else { // Shoots
                        // Direction 7 goes to the Bullet constructor, but BossBullet.update moves
                        // by homing and never reads direction.
                        BossBullet bullet = new BossBullet(Game.BOSSES.getSubimage(192,0,32,32), 7);
                        bullet.x = this.x;
                        bullet.y = this.y;
                        Game.tiles.add(bullet);
                        shotTimer = 0;
                    }

                    if (right) { // Moves right
                        this.x += 2;
                        for (int i = 0; i < Game.tiles.size(); i++) {
                            // On contact, the 2 px step is undone and the direction flips; the
                            // undo repeats once for each overlapping wall tile.
                            if (this.collisionMask.intersects(Game.tiles.get(i).collisionMask) && Game.tiles.get(i).type == 1) {
                                right = false;
                                this.x -= 2;
                            }
                        }
                    } else if (!right) { // Moves left
                        this.x -= 2;
                        for (int i = 0; i < Game.tiles.size(); i++) {
                            if (this.collisionMask.intersects(Game.tiles.get(i).collisionMask) && Game.tiles.get(i).type == 1) {
                                right = true;
                                this.x += 2;
                            }
                        }
                    }
                }
                // Runs on the first tick with health at or below 0: it sets the hurt frame, adds
                // four particles and latches dead so this block does not repeat.
                if(health <= 0 && !dead){ // Death effect (only once)
                    this.sprite = Game.BOSSES.getSubimage(96,0,96,96);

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
                    dead = true; // Boss is dead
                }
                // deathTimer already reaches 1 on the death tick itself, so the level ends 250
                // ticks after death, counting that tick.
                if(dead && deathTimer < 250){ // Death Timer (counts down to the end of the level) (Has a delay)
                    deathTimer++;
                }
                // While dead, every tick adds 32 more particles, marks type-3 entities removed
                // again and resets type-0 health to 100.
                if(dead){
                    for(int r = 0; r < 8;r++){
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


                    }
                    for(int i = 0; i < Game.tiles.size(); i++){
                        if(Game.tiles.get(i).type == 3) { // Destroy all enemies
                            Game.tiles.get(i).removed = true;
                        }
                        if(Game.tiles.get(i).type == 0){ // Heal player
                            Game.tiles.get(i).health = 100;
                        }
                    }
                }

                // Resets Game's counters like the kill-count path in Game.tick, except that
                // mapindex is not advanced. Because removed stops Game.tick from calling update,
                // clearing dead does not rerun the death branch.
                if(deathTimer == 250){ // End level
                    Game.boss = false;
                    Game.wave++;
                    Game.maxenemies += 25;
                    Game.enemies = 0;
                    Game.killed = 0;
                    Game.levelLoaded = false;
                    dead = false;
                    deathTimer = 0;
                    removed = true;
                }
                break;
        }
    }
}

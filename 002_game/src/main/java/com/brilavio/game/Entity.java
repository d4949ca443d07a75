package com.brilavio.game;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;

/**
 * Base for all entities. Entities flagged removed stay in Game.tiles but are skipped by tick and
 * render.
 */
public class Entity {

    public BufferedImage sprite;

    public int x, y;
    public boolean removed;
    public int health;
    public int type = 0;
    public Rectangle collisionMask;
    public boolean destroyed = false;

    public int xprev, yprev;
    /**
     * Basic constructor for ALL entities
     **/
    public Entity(BufferedImage sprite){
        this.sprite = sprite;
        this.collisionMask = new Rectangle(x,y,16,16);
        // This overwrites the field default of 0, so a plain Entity is tagged -1.
        this.type = -1;
    }

    /** Update method (will be overriden in other classes **/
    public void update(){
        // The mask follows x and y only when update runs.
        this.collisionMask = new Rectangle(x,y,16,16);
    }
}

package com.brilavio.game;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * Keyboard state read by Game and Player. Each flag is true while its key is held.
 */
public class InputHandler implements KeyListener {

    /** Arrow keys: movement **/
    public boolean left, right, up, down;
    /** W, A, S, D: fire up, left, down, right **/
    public boolean w, a, s, d;
    /** Escape quits, X skips the level, Z leaves the title screen **/
    public boolean esc, x, z;

    @Override
    public void keyPressed(KeyEvent e) {
        set(e.getKeyCode(), true);
    }

    @Override
    public void keyReleased(KeyEvent e) {
        set(e.getKeyCode(), false);
    }

    @Override
    public void keyTyped(KeyEvent e) {
    }

    /**
     * Stores the state of the key with the given code, if it is one the game reads
     */
    private void set(int code, boolean held) {
        switch (code) {
            case KeyEvent.VK_LEFT: left = held; break;
            case KeyEvent.VK_RIGHT: right = held; break;
            case KeyEvent.VK_UP: up = held; break;
            case KeyEvent.VK_DOWN: down = held; break;
            case KeyEvent.VK_W: w = held; break;
            case KeyEvent.VK_A: a = held; break;
            case KeyEvent.VK_S: s = held; break;
            case KeyEvent.VK_D: d = held; break;
            case KeyEvent.VK_ESCAPE: esc = held; break;
            case KeyEvent.VK_X: x = held; break;
            case KeyEvent.VK_Z: z = held; break;
        }
    }
}

package com.brilavio.game;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/**
 * Mouse state shared through static fields, so every listener instance Game adds sees the same
 * values. No key state is read, so the key methods are empty.
 */
public class Input implements KeyListener, MouseListener, MouseMotionListener {

	public static boolean mouse_1;
	public static int mouse_x;
	public static int mouse_y;
	
	public void mousePressed(MouseEvent e){
		
		if(e.getButton() == MouseEvent.BUTTON1) mouse_1 = true;
	
	}
	
	public void mouseReleased(MouseEvent e){
		
		if(e.getButton() == MouseEvent.BUTTON1) mouse_1 = false;
	
	}
	
	public void mouseMoved(MouseEvent e){
		
		mouse_x = e.getX();
		mouse_y = e.getY();
	
	}
	
	public void mouseDragged(MouseEvent e){
		
		mouse_x = e.getX();
		mouse_y = e.getY();
	
	}
	
	public void mouseClicked(MouseEvent e){
		
	}
	
	public void mouseEntered(MouseEvent e){
		
	}
	
	public void mouseExited(MouseEvent e){
		
	}
	
	public void keyPressed(KeyEvent e){
		
	}
	
	public void keyReleased(KeyEvent e){
		
	}
	
	public void keyTyped(KeyEvent e){
		
	}

}

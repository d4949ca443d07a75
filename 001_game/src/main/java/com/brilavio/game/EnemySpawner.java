/*
 * Walks a spawn point clockwise around the screen edge, 8 px per axis per tick, dropping an enemy
 * there about every 100/speed ticks.
 */
package com.brilavio.game;

public class EnemySpawner {

	int x;
	int y;
	int t;
	
	int x2;
	int y2;
	
	public EnemySpawner(){


	}
	
	public void tick(){
		
		if(t < 100 / Game.speed) t++;
		else{
			
			t = 0;
			
			Enemy e = new Enemy(Game.sprites.getSubimage(32, 0, 32, 32));
			e.xx = x;
			e.yy = y;
			
			Game.enemies.add(e);
		
		}
		
		if(x > x2)
			x -= 8;
		else
			x += 8;
		
		if(y < y2)
			y += 8;
		else
			y -= 8;
		
		// Corners match only because positions stay on the 8-pixel grid; at a target axis the
		// coordinate swings by 8 until both line up.
		if(y == y2 && x == x2){
			
			if(x2 == 0 && y2 == 0){
				
				x2 = Game.width;
			
			}else if(x2 == Game.width && y2 == 0){
			
				y2 = Game.height;
			
			}else if(x2 == Game.width && y2 == Game.height){
				
				x2 = 0;
			
			}else if(x2 == 0 && y2 == Game.height){
				
				y2 = 0;
			
			}
		
		}
		
	}
	
}

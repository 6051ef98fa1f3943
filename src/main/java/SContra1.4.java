import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class SContra1 extends MIDlet {

	Display display=Display.getDisplay(this); 
	GameCanvas canvas=new GameCanvas();

	class GameCanvas extends FullCanvas implements java.lang.Runnable {
	
		boolean  gameOver, paused, paused2, active, fast;
		byte     lives,stage,currentWorld,bulletCount, enemyCount;
		int      score, score2, scrollX, scrollY, playerY;
	
		byte[]   data;
		int      dataPos;
		byte     eventLimit;
		// Five shorts per actor: type, x, y, direction, timer
		short[]  actors;
		int      comboStep; 
		
		Image    effectImage;
	
		Graphics backGraphics2;
	    boolean  autoScroll ;
		
		byte[]   entities,  effectData, hitBoxes;
		byte[][] bossPattern, effectAnims;
		
		
		public void updateSprites(boolean enableMovement) {
			int i, screenX, screenY;
	
			for (i = 0; i < 15; i++) {
				if( actors[i * 5] == 0) continue; //This actor is not active
	
				// A dying actor is removed once the game moves on
				if( actors[i*5] == 6) {
					if (enableMovement)
						actors[i*5] = 0;
					continue;
				}
	
				// Player's bullet
				if (actors[i*5] == 5) {
					// A negative timer is a delay before the bullet appears
					if( actors[i*5+4]<0) { actors[i*5+4]++; continue; }
	
					// Give the bullet its range when it starts
					if ( active && actors[i*5+4] == 0 ) 
						actors[i*5+4] = (short) (fast ? 17 : 22);
				}
	
				// Count down the remaining range
				if (actors[i*5+4] > 1) 
					actors[i*5 + 4]--;
	
				if (checkHit (i, actors[i*5+1], actors[i*5+2], enableMovement) ) {
	
					if ( actors[i*5] == 4 && actors[i*5+4]<=100 ) {
						enemyCount--;
						fireBullet (true, actors[i*5+1], actors[i*5+2]);
					} else
					if ( actors[i*5] == 5 )
						bulletCount--;
	
					if ( actors[i*5+4] <= 100 ) 
						actors[i*5] = 6;
					else
						actors[i*5] = 0;
					continue;
				}
	
				if ( actors[i*5+4] <= 100 && 
						( tileAt(actors[i*5+1], actors[i*5+2])==1 ||
								tileAt(actors[i*5+1], actors[i*5+2])==2) ) {
					if (actors[i*5] == 4) {
						enemyCount--;
						fireBullet (true, actors[i*5+1], actors[i*5+2]);
					} else
					if (actors[i*5] == 5)
						bulletCount--;
	
					actors[i*5] = 6;
					continue;
				}
	
	
				actors[i*5+1] += (fast ? 8 : 6) * sine (actors[i*5+3] % 24) / 1000; // Update the x
				actors[i*5+2] -= (fast ? 8 : 6) * cosine (actors[i*5+3] % 24) / 1000; // Update the y
	
	            if (actors[i*5+3] > 24 || (!autoScroll && enableMovement) )
	            	actors[i*5+2]--;                // Make it move upwards

	
				screenX = actors[i*5+1]-scrollX+240;
				screenY = actors[i*5+2]-scrollY+240;
				if ( screenX<0 || screenY<0 || screenX>240 || screenY>240 ||
						actors[i*5+4] %100 ==1) { // Off screen or out of range
	
					if (actors[i*5] == 4 && actors[i*5+4]<=100) {
						enemyCount--;
						if (actors[i*5+4]==1)
							fireBullet (true, actors[i*5+1], actors[i*5+2]);
					} else if (actors[i*5] == 5)
						bulletCount--;
	
	
					if (actors[i*5+4]==1)         // Range used up: set dying
						actors[i*5] = 6;
					else                    // Otherwise delete it
						actors[i*5] = 0;
					continue;
				}
			}
		}
	
		/**
		 * Checks whether actor i at (x1, y1) hits an entity and, if so, takes one unit of its strength.
		 * @return true if an entity was hit
		 */
		public boolean checkHit (int i, int x1, int y1, boolean enableMovement) {
	        int hitCheck;

			// Hit box of the actor's frame
			hitCheck=getSpriteFrame(i)-30;
			hitCheck=hitCheck*4;
	
			byte hitboxes[] = hitBoxes;
			int x = x1+hitboxes[hitCheck], x_ = x1+hitboxes[hitCheck+1];
			int y = y1+hitboxes[hitCheck+2], y_ = y1+hitboxes[hitCheck+3];
	
			int x2=0, x2_=0, y2=0, y2_=0;
			int slot=0;
			int type;

			// Without movement only the entities from slot 30 on are checked
			if (!enableMovement) slot= 30;
			else slot= 0;
	
			for (; slot<50; slot++) {
				if( entities[slot*10] == 0) continue; //if this entity is not active
				if( entities[slot*10 +6] <= 0 ) continue; // if its strength is already depleted
	
				type = entities[slot*10] - 1;
                //position of the entity
				x1 = entities[slot*10+1]<<8 | (entities[slot*10 + 2]&0xFF);
				y1 = entities[slot*10+3]<<8 | (entities[slot*10 + 4]&0xFF);

				if (entities[slot*10 + 8]==0)	{
					x2  = x1 + bossPattern[type][1];
					x2_ = x1 + bossPattern[type][2];
					y2  = y1 + bossPattern[type][3];
					y2_ = y1 + bossPattern[type][4];
				}
				else {                 //rect2
					x2  = x1 + bossPattern[type][5];
					x2_ = x1 + bossPattern[type][6];
					y2  = y1 + bossPattern[type][7];
					y2_ = y1 + bossPattern[type][8];
				}
				if (intersects( x, x_, y, y_, x2, x2_, y2, y2_)) {		//rectangle1 intersects with rectangle2
					entities[slot*10 + 6]--; //minus 1 unit of strength

					if( entities[slot*10 + 6]==0) //if the entity hit is dead
					{
						score2 += (bossPattern[type][9]<<8) + (bossPattern[type][10]&0xFF); //plus the score
						if( score2>=20000 ) { // extra lives from 20000 points on
							if( score2>9999999 ) score2=9999999;
							while( score2/10000 != comboStep) { //for each further 10000 points
								comboStep++;
								lives++;          // Make one life more
							}

							if( lives>99 ) lives=99;
							if( score2>score ) score = score2; 
						}
					}
					return true; // the actor hit the entity
				}
			}
	
			return false; // the actor didn't hit any entity
		}
	
		public int getSpriteFrame (int i) {
			int new_frame=0;
			if (actors[i*5] == 5) {
				// Player's bullet
				switch( actors[i*5+3] %24) {
				case 9:
				case 10:
				case 11:
				case 21:
				case 22: new_frame = 37; break;
				case 14:
				case 15:
				case 2:
				case 3:
				case 1: new_frame = 35; break;
				case 6:
				case 18: new_frame = 36; break;
				case 0:
				case 12: new_frame = 34; break;
				}
			}
			else if(actors[i*5] == 6)
				new_frame = 38; 
			else
				new_frame = 29+actors[i*5];
			return new_frame;
		}
		
		public void drawSprites (Graphics g) {
			int x, y, new_frame=0;
	
			for (int i = 0; i < 15; i++) {
				if (actors[i*5] == 0 || actors[i*5+4]<0) continue; // This actor is not active, or is still waiting to appear
	
				new_frame = getSpriteFrame (i);
				x = (actors[i*5+1]-scrollX+240) * 1 + effectAnims[new_frame][1];
				y = (actors[i*5+2]-scrollY+240) * 1 + effectAnims[new_frame][2];
	
				backGraphics2.setClip (x, y, effectData[effectAnims[new_frame][0]*4 + 2], effectData[effectAnims[new_frame][0]*4 + 3]);		
				backGraphics2.drawImage (effectImage, 
						x - (effectData[effectAnims[new_frame][0]*4 + 0] & 0xFF),
						y - effectData[effectAnims[new_frame][0]*4 + 1], 
						0);
	
			}
			backGraphics2.setClip(0, 0, 240, 240);
		}
	
		
		public short[] loadTable () {
			int i, count;
			short[] table;
	
			currentWorld=0;
	
			int realStgNum = stage;
	
			data = readResource ("/e" + realStgNum);
			dataPos = 0;
	
			eventLimit = data[dataPos++];
	
			count = ((data[dataPos++]&0xFF)<<8) + (data[dataPos++]&0xFF);
			table =new short[count];
			for (i=0; i<table.length; i++) {
				table[i] = (short) (((data[dataPos++]&0xFF)<<8) + (data[dataPos++]&0xFF));
			}
	
			data = null;
	
			return table;
		}
	
	}
}

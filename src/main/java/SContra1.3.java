import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class SContra1 extends MIDlet {

    Display display = Display.getDisplay(this);
    GameCanvas canvas = new GameCanvas();
    Thread gameThread;

    class GameCanvas extends FullCanvas implements Runnable {
	int keyState;
	Image spriteSheet;
	Image fontImage;
	byte state;
	boolean paused;
	boolean bossActive;
	boolean gameOver;
	boolean autoScroll;
	boolean fireToggle;
	boolean verticalStage;
	byte stage;
	int playerX;
	int playerY;
	boolean mirrored;
	byte action;
	byte jumpTicks;
	byte frame;
	byte weapon;
	byte weaponShots;
	byte weaponCooldown;
	boolean airborne;
	boolean invincible;
	byte lives;
	byte cooldown;
	short groundY;
	boolean straightDrop;
	boolean onSlope;
	int score;
	boolean levelEnded;
	int mapWidth;
	int scrollX;
	int scrollY;
	int bottomLimit;
	short[] bullets;//5 shorts per bullet: type, x, y, direction (0-23), extra
	byte currentWorld;
	byte[] objectData;
	byte[][] enemies;
	byte[][] animations;
	byte[] frameData;//5 bytes per frame, bytes 3 and 4 hold the muzzle offset
	String musicName;

	// player update for the side view stages
	public void updatePlayer() {
	    int onStairs = 0;
	    int dy = 0;
	    int startX = playerX;
	    if (action != 6) {
		if ((keyState & 4) != 0) {
		    mirrored = true;
		    if (tileAt(playerX - 8, playerY - 16) != 1) {
			if (action != 7 && action != 8) {
			    if (tileAt(playerX - 24, playerY - 8) == 2) {
				if (tileAt(playerX - 16 + 4, playerY) == 2) {
				    onStairs = 1;
				    onSlope = false;
				    if (playerX % 16 == 4) {
					playerY -= 4;
				    }
				}
			    } else if (tileAt(playerX, playerY) == 2 && tileAt(playerX - 8, playerY + 8) == 2) {
				onStairs = 1;
				if (playerX % 16 != 4 && playerX % 16 != 0) {
				    onSlope = false;
				} else {
				    playerY += 4;
				    onSlope = true;
				}
			    }
			}
			if ((action != 8 || straightDrop) && playerX >= scrollX - 240 + 20 && action != 20) {
			    playerX -= 4;
			}
		    }
		    if (action != 7 && action != 8) {
			if ((keyState & 1) != 0) {
			    if (stage == 3 && tileAt(playerX, playerY) == 2) {
				action = 18;
			    } else {
				action = 2;
			    }
			} else if ((keyState & 2) != 0) {
			    if (stage == 3 && tileAt(playerX, playerY) == 2) {
				action = 20;
			    } else {
				action = 3;
			    }
			} else if (stage == 3 && tileAt(playerX, playerY) == 2) {
			    action = 17;
			} else {
			    action = 1;
			}
		    }
		} else if ((keyState & 8) != 0) {
		    mirrored = false;
		    if (tileAt(playerX + 16, playerY - 16) != 1) {
			if (action != 7 && action != 8) {
			    if (tileAt(playerX + 16, playerY - 8) == 2) {
				if (tileAt(playerX + 8, playerY) == 2) {
				    onStairs = 1;
				    onSlope = false;
				    if (playerX % 16 == 12) {
					playerY -= 4;
				    }
				}
			    } else if (tileAt(playerX - 8, playerY) == 2 && tileAt(playerX + 4, playerY + 8) == 2) {
				onStairs = 1;
				if (playerX % 16 != 12 && playerX % 16 != 0) {
				    onSlope = false;
				} else {
				    playerY += 4;
				    onSlope = true;
				}
			    }
			}
			if ((action != 8 || straightDrop) && action != 20) {
			    playerX += 4;
			}
		    }
		    if (playerX > scrollX - 20) {
			playerX -= 4;
		    }
		    if (action != 7 && action != 8) {
			if ((keyState & 1) != 0) {
			    if (stage == 3 && tileAt(playerX, playerY) == 2) {
				action = 18;
			    } else {
				action = 2;
			    }
			} else if ((keyState & 2) != 0) {
			    if (stage == 3 && tileAt(playerX, playerY) == 2) {
				action = 20;
			    } else {
				action = 3;
			    }
			} else if (stage == 3 && tileAt(playerX, playerY) == 2) {
			    action = 17;
			} else {
			    action = 1;
			}
		    }
		} else if ((keyState & 1) != 0) {
		    if (action != 7 && action != 8) {
			if (stage == 3 && tileAt(playerX, playerY) == 2) {
			    action = 19;
			} else {
			    action = 4;
			}
		    }
		} else if ((keyState & 2) != 0) {
		    if (action != 7 && action != 8) {
			int tile;
			if (mirrored) {
			    tile = tileAt(playerX + 4, playerY);
			} else {
			    tile = tileAt(playerX - 4, playerY);
			}
			if (tile == 2 && stage == 3) {
			    action = 20;
			} else if (tile == 2 && (stage == 1 || stage > 4)) {
			    action = 9;
			} else {
			    action = 5;
			}
		    }
		} else if (action != 7 && action != 8) {
		    if (stage == 3 && tileAt(playerX, playerY) == 2) {
			action = 17;
		    } else {
			action = 0;
		    }
		}
		if (playerX < scrollX - 240 + 20) {
		    playerX += 4;
		}
		// jump, or drop through a platform while crouching
		if ((keyState & 0x10) != 0 && action != 7 && action != 8) {
		    if (action == 5 && (findPlatform(playerX, scrollY - playerY - 8) != -1 || groundY < scrollY && playerY <= groundY) && tileAt(playerX + 2, playerY) == 3) {
			action = 8;
			playerY += 8;
			straightDrop = true;
		    } else {
			action = 7;
			if (stage == 3 && tileAt(playerX, playerY) == 2) {
			    jumpTicks = 5;
			} else {
			    jumpTicks = 7;
			}
			if (tileAt(playerX + 2, playerY - 18) != 1) {
			    playerY -= 8;
			}
		    }
		}
		// walked off a ledge
		if ((tileAt(playerX - 4, playerY) == 0 && !mirrored || tileAt(playerX + 4, playerY) == 0 && mirrored) && onStairs == 0 && action != 7 && playerY < groundY) {
		    if (action == 0) {
			straightDrop = true;
		    }
		    action = 8;
		}
		if (jumpTicks > 0) {
		    jumpTicks--;
		    if (tileAt(playerX + 2, playerY - 18) != 1 && playerY - 18 > scrollY - 240) {
			playerY -= 8;
		    }
		    if (playerY < scrollY - 120 && autoScroll) {
			scroll(3);
			if (playerY < scrollY - 120) {
			    scroll(3);
			}
		    }
		} else if (action == 7 || action == 8) {
		    if (action == 8 && !straightDrop) {
			if (mirrored) {
			    if (playerX >= scrollX - 240 + 8 && tileAt(playerX - 8, playerY - 8) == 0) {
				playerX -= 4;
			    }
			} else if (tileAt(playerX + 8, playerY - 8) == 0) {
			    playerX += 4;
			}
		    }
		    if (action == 8 && (tileAt(playerX, playerY) != 0 || tileAt(playerX - 4, playerY) != 0)) {
			if (stage == 3 && tileAt(playerX, playerY) == 2) {
			    action = 17;
			} else {
			    action = 0;
			}
			straightDrop = false;
			if (mirrored) {
			    while (tileAt(playerX, playerY - 4) != 0) {
				playerY -= 4;
			    }
			} else {
			    while (tileAt(playerX - 4, playerY - 4) != 0) {
				playerY -= 4;
			    }
			}
		    } else {
			if (action == 7 && (tileAt(playerX + 4, playerY + 8) != 0 || tileAt(playerX - 4, playerY + 8) != 0)) {
			    if (stage == 3 && tileAt(playerX, playerY + 8) == 2) {
				action = 17;
			    } else {
				action = 0;
			    }
			    while (tileAt(playerX, playerY - 4 + 8) != 0) {
				playerY -= 4;
			    }
			}
			playerY += 8;
		    }
		    if (playerY >= scrollY - 48) {
			scroll(4);
			scroll(4);
		    }
		    if (playerY > bottomLimit + 8) {
			killPlayer();
		    }
		}
		if (playerY > groundY) {
		    playerY = groundY;
		    if (action == 7 || action == 8) {
			action = 0;
		    }
		}
		// push the player out of walls and up out of the ground
		if (mirrored) {
		    while (tileAt(playerX - 8, playerY - 8) == 1) {
			playerX += 4;
		    }
		    while (tileAt(playerX, playerY - 2) != 0 && action < 6 && playerY < groundY) {
			playerY -= 2;
		    }
		} else {
		    while (tileAt(playerX + 8, playerY - 8) == 1) {
			playerX -= 4;
		    }
		    if (!onSlope) {
			while (tileAt(playerX - 4, playerY - 2) != 0 && action < 6 && playerY < groundY) {
			    playerY -= 2;
			}
		    }
		}
		if (stage != 3 && playerX % 16 == 0 && playerY % 8 == 0 && tileAt(playerX, playerY) == 2 && tileAt(playerX, playerY + 8) == 2) {
		    playerY += 4;
		    onSlope = true;
		}
		if (playerX > scrollX - 120 + 16 && playerX > startX && scroll(2) && playerY < scrollY - 120 && onStairs != 0) {
		    scroll(3);
		}
		frame = ++frame >= animations[action].length ? (byte) 0 : frame;
	    } else {
		frame = ++frame >= animations[action].length ? (byte) (animations[action].length - 1) : frame;
		if (airborne) {
		    if (mirrored && playerX < scrollX - 20 && tileAt(playerX + 8, playerY) == 0) {
			playerX += 4;
		    } else if (!mirrored && playerX > scrollX - 240 + 20 && tileAt(playerX - 8, playerY) == 0) {
			playerX -= 4;
		    }
		    if (frame < 8) {
			if (tileAt(playerX, playerY - 16) == 0 && playerY > scrollY - 240) {
			    playerY -= 4;
			}
		    } else if (tileAt(playerX, playerY) == 0 && playerY < bottomLimit + 16 && playerY < groundY) {
			playerY += 8;
		    } else {
			airborne = false;
			cooldown = 15;
			if (playerY > groundY) {
			    playerY = groundY;
			} else {
			    while (tileAt(playerX - 4, playerY - 4) != 0) {
				playerY -= 4;
			    }
			}
		    }
		} else {
		    if (cooldown == 0) {
			lives += 0;
			if (lives < 0) {
			    setState(6);
			} else {
			    // respawn: drop in above the first spot with ground below
			    action = 8;
			    frame = 0;
			    jumpTicks = 0;
			    playerX = scrollX - 180;
			    while (findPlatform(playerX, 120) == -1 && playerY <= groundY) {
				if (playerX <= scrollX - 180) {
				    playerX -= 4;
				    if (playerX == scrollX - 216) {
					playerX = scrollX - 176;
				    }
				    continue;
				}
				playerX += 4;
			    }
			    playerY = scrollY - 120;
			    cooldown = 40;
			    weapon = 1;
			    airborne = true;
			    mirrored = false;
			    straightDrop = true;
			}
		    }
		    if (playerY > groundY) {
			playerY = groundY;
		    }
		}
	    }
	    if (cooldown != 0) {
		cooldown--;
		if (cooldown == 0 && invincible) {
		    invincible = false;
		}
	    }
	}

	// player update for the top-down stages
	public void updateTopDown() {
	    int dx = 0;
	    int dy = 0;
	    if (action != 16) {
		if ((keyState & 1) != 0) {
		    dy = -4;
		} else if ((keyState & 2) != 0) {
		    dy = 4;
		}
		if ((keyState & 4) != 0) {
		    dx = -4;
		} else if ((keyState & 8) != 0) {
		    dx = 4;
		}
		if (tileAt(playerX + dx, playerY + dy) == 0) {
		    playerX += dx;
		    playerY += dy;
		    if (dy < 0 && playerY < bottomLimit - 120 + 16) {
			scroll(3);
		    }
		} else if (tileAt(playerX, playerY + dy) == 0) {
		    playerY += dy;
		    if (dy < 0 && playerY < bottomLimit - 120 + 16) {
			scroll(3);
		    }
		} else if (tileAt(playerX + dx, playerY) == 0) {
		    playerX += dx;
		}
		if (dx > 0) {
		    mirrored = true;
		    if (dy > 0) {
			action = 12;
		    } else if (dy < 0) {
			action = 14;
		    } else {
			action = 13;
		    }
		    if (playerX > 220) {
			playerX -= 4;
		    }
		} else if (dx == 0) {
		    if (dy > 0) {
			action = 11;
			mirrored = false;
		    } else if (dy < 0) {
			action = 15;
			mirrored = false;
		    }
		} else {
		    mirrored = false;
		    if (dy > 0) {
			action = 12;
		    } else if (dy < 0) {
			action = 14;
		    } else {
			action = 13;
		    }
		    if (playerX < 20) {
			playerX += 4;
		    }
		}
		if (playerY >= bottomLimit) {
		    playerY -= 4;
		} else if (playerY < bottomLimit - 240 + 28) {
		    playerY += 4;
		}
		if (dx == 0 && dy == 0) {
		    frame = (byte) (frame / 6 * 6 + 2);
		} else {
		    frame = ++frame >= animations[action].length ? (byte) 0 : frame;
		}
	    } else {
		frame = ++frame >= animations[action].length ? (byte) (animations[action].length - 1) : frame;
		if (airborne) {
		    if (frame < animations[action].length - 1) {
			playerY -= 4;
			cooldown = 6;
		    } else {
			playerY += 4;
		    }
		    if (cooldown == 1) {
			airborne = false;
			cooldown = 15;
		    }
		} else if (cooldown == 1) {
		    lives += 0;
		    if (lives < 0) {
			setState(6);
		    } else {
			action = 15;
			frame = 0;
			playerX = 152;
			playerY = scrollY - 48;
			if (tileAt(playerX, playerY) != 0) {
			    playerX = 20;
			    while (tileAt(playerX, playerY) != 0) {
				playerX += 4;
			    }
			}
			cooldown = 40;
			weapon = 1;
			airborne = true;
			mirrored = false;
		    }
		}
	    }
	    if (cooldown != 0) {
		cooldown--;
	    }
	}

	// walks the player out of the stage once it is over
	public void updateLevelExit() {
	    if (lives == 0 && (action == 6 || action == 16)) {
		levelEnded = false;
		return;
	    }
	    cooldown = 0;
	    if (verticalStage) {
		if (playerY < scrollY - 120 && scrollY != 240) {
		    scroll(3);
		} else {
		    if (playerX < 144) {
			action = 14;
			mirrored = true;
			playerX += 4;
		    } else if (playerX == 144) {
			action = 15;
			mirrored = false;
		    } else {
			action = 14;
			mirrored = false;
			playerX -= 4;
		    }
		    if (tileAt(playerX, playerY - 4) == 0) {
			playerY -= 4;
			if (playerY < scrollY - 120) {
			    scroll(3);
			}
		    }
		    if (playerY <= 76 && playerY > 44) {
			objectData[141] += 4;
			objectData[143] -= 4;
			objectData[145] += 4;
			objectData[147] -= 4;
			objectData[149] += 4;
			objectData[151] -= 4;
			enemies[32][2] += 4;
			enemies[33][2] += 4;
			enemies[34][2] += 4;
		    }
		    frame = ++frame >= animations[action].length ? (byte) 0 : frame;
		    if (tileAt(playerX, playerY - 4) == 2) {
			setState(4);
		    }
		}
	    } else {
		if (playerX > scrollX - 120 + 16 && scrollX != mapWidth * 16) {
		    scroll(2);
		} else if (tileAt(playerX + 24, playerY - 80) == 0 && playerX < mapWidth * 16) {
		    if (tileAt(playerX + 16, playerY - 16) == 0) {
			if (tileAt(playerX + 8, playerY) == 0 && action != 7) {
			    action = 8;
			    playerY += 8;
			} else if (action != 7) {
			    action = 10;
			}
			playerX += 4;
			if (playerX > scrollX - 120 + 16) {
			    scroll(2);
			}
		    } else {
			action = 7;
			jumpTicks = 8;
		    }
		} else {
		    if (stage == 4) {
			stage = 0;
		    }
		    setState(4);
		}
		if (jumpTicks > 0) {
		    jumpTicks--;
		    playerY -= 8;
		} else if (action == 7) {
		    if (tileAt(playerX + 8, playerY) == 0 && tileAt(playerX - 8, playerY) == 0) {
			playerY += 8;
		    } else {
			action = 10;
		    }
		}
		while (tileAt(playerX - 4, playerY - 4) != 0) {
		    playerY -= 4;
		}
		frame = ++frame >= animations[action].length ? (byte) 0 : frame;
	    }
	}

	// spawns bullets: a burst of four around (x, y), or the player's shots for the current weapon
	public void fire(boolean burst, int x, int y) {
	    if (levelEnded && !bossActive) {
		return;
	    }
	    fireToggle = !fireToggle;
	    if (stage == 1 && (action == 2 || action == 3) && tileAt(playerX, playerY) == 2 && playerX % 8 == 4) {
		fireToggle = false;
	    }
	    if (action != 6 && action != 16 && action != 20 && fireToggle || burst) {
		int shots = 0;
		if (burst) {
		    shots = 4;
		} else if (weapon == 3) {
		    shots = 5;
		} else if (weapon == 4) {
		    if (weaponShots >= 2) {
			return;
		    }
		    weaponShots++;
		} else if (weapon == 5) {
		    if (weaponCooldown != 0) {
			return;
		    }
		    weaponCooldown = 5;
		    shots = 5;
		}
		int slot;
		for (slot = 0; slot < 15; slot++) {
		    if (bullets[slot * 5] == 0) {
			if (burst) {
			    shots--;
			    bullets[slot * 5] = 4;
			    bullets[slot * 5 + 1] = (short) x;
			    bullets[slot * 5 + 2] = (short) y;
			    bullets[slot * 5 + 3] = (short) (3 + shots * 6);
			    bullets[slot * 5 + 1] += 8 * cos(bullets[slot * 5 + 3]) / 1000;
			    bullets[slot * 5 + 2] -= 8 * sin(bullets[slot * 5 + 3]) / 1000;
			    bullets[slot * 5 + 4] = 106;
			    if (shots <= 0) {
				return;
			    }
			} else {
			    bullets[slot * 5] = (short) weapon;
			    bullets[slot * 5 + 1] = (short) (playerX + frameData[animations[action][frame] * 5 + 3] * (verticalStage ^ mirrored ? -1 : 1));
			    bullets[slot * 5 + 2] = (short) (playerY + frameData[animations[action][frame] * 5 + 4]);
			    switch (action) {
				case 2:
				case 18:
				    if (tileAt(playerX, playerY) == 2 && stage != 3) {
					if (mirrored) {
					    bullets[slot * 5 + 3] = 35;
					    break;
					}
					bullets[slot * 5 + 3] = 25;
					break;
				    }
				    if (!bossActive && playerX >= scrollX - 120 + 16) {
					if (mirrored) {
					    bullets[slot * 5 + 3] = 10;
					    break;
					}
					bullets[slot * 5 + 3] = 2;
					break;
				    }
				    if (mirrored) {
					bullets[slot * 5 + 3] = 9;
					break;
				    }
				    bullets[slot * 5 + 3] = 3;
				    break;
				case 3:
				    if (tileAt(playerX, playerY) == 2) {
					if (mirrored) {
					    bullets[slot * 5 + 3] = 38;
					    break;
					}
					bullets[slot * 5 + 3] = 46;
					break;
				    }
				    if (mirrored) {
					bullets[slot * 5 + 3] = 15;
					break;
				    }
				    bullets[slot * 5 + 3] = 21;
				    break;
				case 4:
				case 15:
				case 19:
				    bullets[slot * 5 + 3] = 6;
				    break;
				case 7:
				case 8:
				    if ((keyState & 4) != 0) {
					if ((keyState & 1) != 0) {
					    bullets[slot * 5 + 3] = 9;
					} else if ((keyState & 2) != 0) {
					    bullets[slot * 5 + 3] = 15;
					} else {
					    bullets[slot * 5 + 3] = 12;
					}
				    } else if ((keyState & 8) != 0) {
					if ((keyState & 1) != 0) {
					    bullets[slot * 5 + 3] = 3;
					} else if ((keyState & 2) != 0) {
					    bullets[slot * 5 + 3] = 21;
					} else {
					    bullets[slot * 5 + 3] = 0;
					}
				    } else if ((keyState & 1) != 0) {
					bullets[slot * 5 + 3] = 6;
				    } else if ((keyState & 2) != 0 && action == 7) {
					bullets[slot * 5 + 3] = 18;
				    } else if (mirrored) {
					bullets[slot * 5 + 3] = 12;
				    } else {
					bullets[slot * 5 + 3] = 0;
				    }
				    if (action == 7) {
					bullets[slot * 5 + 1] += 8 * cos(bullets[slot * 5 + 3]) / 1000;
					bullets[slot * 5 + 2] -= 8 * sin(bullets[slot * 5 + 3]) / 1000;
				    }
				    break;
				case 11:
				    bullets[slot * 5 + 3] = 18;
				    break;
				case 12:
				    if (mirrored) {
					bullets[slot * 5 + 3] = 21;
					break;
				    }
				    bullets[slot * 5 + 3] = 15;
				    break;
				case 13:
				    if (mirrored) {
					bullets[slot * 5 + 3] = 0;
					break;
				    }
				    bullets[slot * 5 + 3] = 12;
				    break;
				case 14:
				    if (mirrored) {
					bullets[slot * 5 + 3] = 3;
					break;
				    }
				    bullets[slot * 5 + 3] = 9;
				    break;
				default:
				    if (mirrored) {
					bullets[slot * 5 + 3] = 12;
					break;
				    }
				    bullets[slot * 5 + 3] = 0;
				    break;
			    }
			    if (verticalStage) {
				bullets[slot * 5 + 4] = (short) (airborne ? 17 : 22);
			    } else {
				bullets[slot * 5 + 4] = 0;
			    }
			    if (weapon == 3) {
				// fan the spread shots out around the aimed direction
				bullets[slot * 5 + 3] = (short) ((bullets[slot * 5 + 3] + (6 - shots) / 2 * (1 - shots % 2 * 2) + 24) % 24);
				if (--shots == 0) {
				    return;
				}
			    } else {
				if (weapon != 5) {
				    return;
				}
				shots--;
				bullets[slot * 5 + 4] = (short) (byte) -shots;
				if (shots == 0) {
				    return;
				}
			    }
			}
		    }
		}
		if (shots != 0 && weapon == 5) {
		    weaponCooldown -= shots;
		}
		if (weapon == 4 && slot == 15 && shots == 0) {
		    weaponShots--;
		}
	    }
	}
    }
}

import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class SContra1 extends MIDlet {
	Display display = Display.getDisplay(this);
	GameCanvas canvas = new GameCanvas();
	Thread gameThread;

	class GameCanvas extends FullCanvas implements Runnable {
		Image backgroundImage;
		Image spriteSheet;
		Image fontImage;
		boolean paused2;
		boolean paused;
		boolean bossActive;
		boolean gameOver;
		int playerX;
		int playerY;
		boolean facingLeft;
		byte jumpSpeed;
		byte frame;
		short bossHealth;
		byte phase;
		boolean levelEnded;
		int scrollY;
		byte[] entities;
		byte currentWorld;
		byte[][] enemyAnims;
		byte[] bulletData;
		byte[][] bossPattern;

		public void updateSoldier(int id, int x, int y, int vy,
				int range) {

			switch (entities[id * 10 + 8]) {

			case 0:
				if (entities[id * 10 + 9] == 5) {
					entities[id * 10 + 9] = 0;
					entities[id * 10 + 8] = 1;
				}
				break;
			case 1:
				x += sine(entities[id * 10 + 5]) * 3 / 1000;
				y -= cosine(entities[id * 10 + 5]) * 3 / 1000;
				entities[id * 10 + 7] = (byte) (entities[id * 10 + 9] % 4 / 2 + 2);
				if (entities[id * 10 + 9] == 20) {
					entities[id * 10 + 9] = 0;
					entities[id * 10 + 7] = 1;
					entities[id * 10 + 8] = 12;
				}
				break;
			case 2:
				if ((x == 4824) || (x == 4984) || (y == -12) || (y == 88)) {
					if ((entities[id * 10 + 7] == 1)
							&& ((entities[id * 10 + 9] == 5)
									|| (entities[id * 10 + 9] == 9) || (entities[id
									* 10 + 9] == 31))) {

						entities[id * 10 + 7] = (byte) 0;

					} else if (((entities[id * 10 + 7] == 0))
							&& ((entities[id * 10 + 9] == 8)
									|| (entities[id * 10 + 9] == 12) || (entities[id
									* 10 + 9] == 34))) {

						spawnAimed(66, 97, x, y, computeDirection(x, y,
								playerX, playerY), false); // shoot
						entities[id * 10 + 7] = 5;
					} else if ((entities[id * 10 + 7] == 5)
							&& ((entities[id * 10 + 9] == 11)
									|| (entities[id * 10 + 9] == 15) || (entities[id
									* 10 + 9] == 37))) {

						entities[id * 10 + 7] = 4;
					} else if (entities[id * 10 + 9] == 42) {
						entities[id * 10 + 9] = 0;
						entities[id * 10 + 8] = 3;
						entities[id * 10 + 5] = (byte) ((entities[id * 10 + 5] + 12) % 24);
					}
				} else {
					x += sine(entities[id * 10 + 5]) * 2 / 1000;
					y -= cosine(entities[id * 10 + 5]) * 2 / 1000;
					if ((x == 4824) || (x == 4984) || (y == -12) || (y == 88)) {
						entities[id * 10 + 7] = 1;
					} else {
						entities[id * 10 + 7] = (byte) (entities[id * 10 + 9] % 4 / 2 + 2);
					}
				}
				break;
			case 3:
				if ((x == 4864) || (x == 4944) || (y == -8) || (y == 72)) {
					if ((entities[id * 10 + 7] == 1)
							&& ((entities[id * 10 + 9] == 5)
									|| (entities[id * 10 + 9] == 9) || (entities[id
									* 10 + 9] == 31))) {

						entities[id * 10 + 7] = (byte) 0;

					} else if (((entities[id * 10 + 7] == 0))
							&& ((entities[id * 10 + 9] == 8)
									|| (entities[id * 10 + 9] == 12) || (entities[id
									* 10 + 9] == 34))) {

						spawnAimed(66, 97, x, y, computeDirection(x, y,
								playerX, playerY), false);// shoot
						entities[id * 10 + 7] = 5;
					} else if ((entities[id * 10 + 7] == 5)
							&& ((entities[id * 10 + 9] == 11)
									|| (entities[id * 10 + 9] == 15) || (entities[id
									* 10 + 9] == 37))) {

						entities[id * 10 + 7] = 4;
					} else if (entities[id * 10 + 9] == 42) {
						entities[id * 10 + 9] = 0;
						entities[id * 10 + 8] = 1;
						entities[id * 10 + 5] = (byte) ((entities[id * 10 + 5] + 3) % 24);
					}
				} else {
					x += sine(entities[id * 10 + 5]) * 2 / 1000;
					y -= cosine(entities[id * 10 + 5]) * 2 / 1000;
					if ((x == 4864) || (x == 4944) || (y == -8) || (y == 72)) {
						entities[id * 10 + 7] = 1;
					} else {
						entities[id * 10 + 7] = (byte) (entities[id * 10 + 9] % 2 + 2);
					}
				}
				break;

			case 12:

				if (entities[id * 10 + 9] == 3) {
					entities[id * 10 + 7] = (byte) 0;
				} else if (entities[id * 10 + 9] == 5) {
					spawnAimed(66, 97, x, y, computeDirection(x, y, playerX,
							playerY), false);
				} else if (entities[id * 10 + 9] == 10) {
					entities[id * 10 + 7] = (byte) 1;
				} else if (entities[id * 10 + 9] == 15) {
					entities[id * 10 + 9] = 0;
					entities[id * 10 + 8] = 2;
					entities[id * 10 + 5] = (byte) ((entities[id * 10 + 5] + 3) % 24);
				}
				break;

			case 17: // destroyed
				entities[id * 10] = (byte) (99 - 1);
				entities[id * 10 + 7] = 0;
				break;

			}
			setObjectPosition(id, x, y);

		}

		public void updateDiver(int id, int x, int y, int vy,
				int range) {

			if (entities[id * 10 + 6] > 0) {
				if (tileAt(x + sine(entities[id * 10 + 5]) * 6 / 1000, y - 8) == 1) {
					entities[id * 10 + 5] = (byte) (entities[id * 10 + 5] ^ 3 << 2);
				}
			}

			switch (entities[id * 10 + 8]) {
			case 0:

				if (bossHealth < scrollY) {
					if (abs(bossHealth - y) < 4) {
						y = bossHealth;
					}
				}

				if (((playerX < x - 36) || (playerX > x + 32) || (playerY == y))
						&& ((tileAt(x + sine(entities[id * 10 + 5]) * 4 / 1000, y) != 0) || (y == bossHealth))
						&& (entities[id * 10 + 9] != 80)) {
					x += sine(entities[id * 10 + 5]) * 4 / 1000; // move
					entities[id * 10 + 7] = ++entities[id * 10 + 7];
					if (entities[id * 10 + 7] > 3) {
						entities[id * 10 + 7] = (byte) 0;
					}
				} else {
					entities[id * 10 + 7] = 4;
					entities[id * 10 + 8] = 1;
					if (x > playerX) {
						entities[id * 10 + 5] = (byte) 12;
					} else {
						entities[id * 10 + 5] = (byte) 0;
					}
					entities[id * 10 + 9] = 0;
				}
				break;

			case 1: // take-off
				if (entities[id * 10 + 9] == 3) {
					entities[id * 10 + 9] = 0;
					entities[id * 10 + 8] = 10;
				} else {
					entities[id * 10 + 7] = 5;
					x += sine(entities[id * 10 + 5]) * 4 / 1000; // move up
					y -= 4;
				}

				break;
			case 17: // destroyed
				entities[id * 10 + 7] = 5;
				entities[id * 10 + 9] = 0;
				entities[id * 10 + 8] = 18;
				y -= 8;
				break;

			case 18:
				y -= 8;
				x -= sine(entities[id * 10 + 5]) * 2 / 1000;
				if (entities[id * 10 + 9] > 3) {
					entities[id * 10] = 96;
					y -= 8;
					entities[id * 10 + 7] = (byte) 0;
				}
				break;

			case 10:
				if (entities[id * 10 + 9] < 3) {
					x += sine(entities[id * 10 + 5]) * 4 / 1000;
					y += 4;
				} else {
					x += sine(entities[id * 10 + 5]) * 4 / 1000; // move down
					y += 8;

					// lands on a solid tile or on the ground line
					if ((tileAt(x - 2, y) != 0) || (y >= bossHealth)
							&& (y < bossHealth + 8)) {
						if (tileAt(x - 2, y) == 0) {
							y = bossHealth;
						}

						entities[id * 10 + 7] = (byte) 0;
						entities[id * 10 + 8] = (byte) 0;
						if (x > playerX) {
							entities[id * 10 + 5] = (byte) 12;
						} else {
							entities[id * 10 + 5] = (byte) 0;
						}
						entities[id * 10 + 9] = (byte) 0;
					}
				}
				break;

			}
			setObjectPosition(id, x, y);
		}

		public void updateShooter(int id, int x, int y, int vy,
				int range) {

			int temp;
			switch (entities[id * 10 + 8]) {

			case 0:
				temp = computeDirection(x, y, playerX, playerY - 16);

				int sector = (temp & 254) % 6;
				if (sector == 0) {
					entities[id * 10 + 7] = (byte) 0;
				} else if (sector == 4) {
					entities[id * 10 + 7] = (byte) 1;
				} else {
					entities[id * 10 + 7] = (byte) 2;
				}

				if ((entities[id * 10 + 9] == 50)
						|| ((entities[id * 10 + 9] == 45) && (entities[id * 10
								+ 5] == 12))) {
					entities[id * 10 + 8] = 12; // shoot

					if (entities[id * 10 + 9] == 50) {
						entities[id * 10 + 9] = 0;
					}
					// picks which muzzle offset goes to the x axis and which to the y axis
					int swap = (temp & 254) / 6 % 2;
					spawnAimed(66, 97, x
							+ ((bossPattern[21][11 + entities[id * 10 + 7] * 2]
									* (1 - swap) + 
									bossPattern[21][(11 + 1)
									+ entities[id * 10 + 7] * 2]
									* swap))
									* ((temp < 12) ? 1 : -1), y
									+ ((bossPattern[21][11 + entities[id
											* 10 + 7] * 2]
											* swap + bossPattern[21][(11 + 1)
									+ entities[id * 10 + 7] * 2]
											* (1 - swap)))
									* (((temp >= 6) && (temp <= 17)) ? -1 : 1),
									temp, false);
				}
				if (y >= scrollY - 16) {
					entities[id * 10 + 8] = 16;
				}
				break;

			case 12: // shoot
				entities[id * 10 + 8] = 0;
				break;
			case 17: // destroyed;
				spawnHidden(98, x, y, true);
				entities[id * 10] = 0;
				break;
			}
		}

		public void updateFlyer(int id, int x, int y, int vy,
				int range) {

			switch (entities[id * 10 + 8]) {
			case 0: // init

				if (entities[id * 10 + 5] == 0) {
					entities[id * 10 + 9] = 30;
				} else {
					entities[id * 10 + 9] = 90;
				}
				entities[id * 10 + 8] = 1;
				break;
			case 1: // move & shoot
				if (entities[id * 10 + 9] > 60) {
					x -= 2;
					if (entities[id * 10 + 9] == 120) {
						entities[id * 10 + 9] = 0;
					}
				} else {
					x += 2;
				}

				if ((playerX >= x - 30) && (playerX <= x + 30)) {
					entities[id * 10 + 7] = (byte) 1;
				} else {
					entities[id * 10 + 7] = (byte) 0;
				}
				if (playerX > x + 30) {
					entities[id * 10 + 5] = 0;
				} else {
					entities[id * 10 + 5] = (byte) 12;
				}
				setObjectPosition(id, x, y);

				if ((entities[id * 10 + 9] % 80 == 0) && (playerY > y)) {
					int tempX = x
							+ bossPattern[22][11 + entities[id * 10 + 7] * 2]
							* ((entities[id * 10 + 5] == 0) ? -1 : 1);
					int tempY = y + bossPattern[22][12 + entities[id * 10 + 7]
							* 2];
					spawnAimed(66, 97, tempX, tempY, computeDirection(tempX,
							tempY, playerX, playerY - 16), false);
				}

				break;
			case 17: // destroyed;
				spawnHidden(98, x, y, true);
				entities[id * 10] = 0;
				break;
			}
		}

		public void updateSpawner(int id, int x, int y,
				int vy, int range) {
			int temp2 = (entities[1] << 8) + (entities[2] & 255)
					+ entities[id * 10 + 5];
			switch (entities[id * 10 + 8]) {
			case 0:
				if (entities[8] == 1) {
					entities[id * 10 + 8] = 1;
				}
				break;

			case 12: // spawning
				if (entities[id * 10 + 9] < 4) {
					y += 4;
				} else if (entities[id * 10 + 9] == 4) {
					for (int i = 0; i < 6; i++) {
						int temp = spawnObject(73, temp2, y + 16, i,
								true);
						if (temp != -1) {
							entities[temp * 10 + 8] = (byte) id;
						}
					}
				} else if (entities[id * 10 + 9] < 8) {
					y -= 4;
				} else {
					entities[id * 10 + 8] = 1;
				}

				break;
			case 17: // destroyed;
				phase--;
				spawnHidden(98, temp2, y, true);
				entities[id * 10] = 0;
				if (phase == 0) {
					entities[8] = 17;
				}
				break;
			}
			setObjectPosition(id, temp2, y);
		}

		public void updateBoss2(int id, int x, int y, int vy,
				int range) {
			if (entities[id * 10 + 9] >= 120) {
				entities[id * 10 + 9] = 0;
			}

			switch (entities[id * 10 + 8]) {
			case 0: // init
				// starts once objects 1 to 4 are gone
				if ((entities[10] == 0)
						&& (entities[20] == 0)
						&& (entities[30] == 0)
						&& (entities[40] == 0)) {
					entities[id * 10 + 8] = 16;
				}
			case 16: {
				byte direction = entities[id * 10 + 5];
				switch (direction) {
				case 0:
					x += 2;
					if (y < 116) {
						y += 2;
					}

					if (x >= 3278) {
						entities[id * 10 + 5] = 8;
					}
					if (x == 3278 - 2 * 75) {
						entities[id * 10 + 7] = 1;
					} else if (x == 3278 - 2 * 72) {
						entities[id * 10 + 7] = 2;
					} else if (x == 3278 - 2 * 70) {
						entities[id * 10 + 7] = 3;
					}
					break;

				case 1:

					x += 2;
					if (x >= 3316) {
						entities[id * 10 + 5] = 11;
					}

					if (x == 3286) {
						entities[id * 10 + 7] = 1;
					} else if (x == 3286 + 6) {
						entities[id * 10 + 7] = 2;
					} else if (x == 3286 + 10) {
						entities[id * 10 + 7] = 3;
					}

					break;

				case 3:
					x += 2;

					y -= 2;

					if (y <= 64) {
						entities[id * 10 + 5] = 21;
					}

					if (x >= 2992 + 121 + 56 + 65) {
						entities[id * 10 + 5] = 9;
					}

					break;

				case 8:
					if (x == 3250) {
						entities[id * 10 + 7] = (byte) 0;
					} else if (x == 3250 + 6) {
						entities[id * 10 + 7] = (byte) 1;
					} else if (x == 3250 + 10) {
						entities[id * 10 + 7] = (byte) 2;
					}
					// directions 8 and 9 both move up and left
				case 9:
					x -= 2;
					y -= 2;

					if (y <= 64) {
						entities[id * 10 + 5] = 15;
					}

					if (x <= 3038) {
						entities[id * 10 + 5] = 3;
					}

					break;
				case 11:

					x -= 2;

					if (x <= 3244) {
						y -= 2;
						if (y <= 80) {
							entities[id * 10 + 5] = 12;
						}
					}

					break;

				case 12:

					x -= 2;

					if (x <= 2992) {
						entities[id * 10 + 5] = 0;
					}

					if (x == 3148) {
						entities[id * 10 + 7] = 0;
					} else if (x == 3148 + 6) {
						entities[id * 10 + 7] = 1;
					} else if (x == 3148 + 10) {
						entities[id * 10 + 7] = 2;
					}

					break;

				case 15:
					x -= 2;
					y += 2;

					if (y >= 116) {
						entities[id * 10 + 5] = 9;
					}

					if (x <= 3038) {
						entities[id * 10 + 5] = 21;
					}

					break;
				case 21:
					x += 2;
					y += 2;

					if (y >= 116) {
						entities[id * 10 + 5] = 3;
					}

					if (x >= 2992 + 121 + 56 + 65) {
						entities[id * 10 + 5] = 15;
					}
					break;

				case 23:
					x += 2;
					if (x >= 3016) {
						y += 2;
						if (y >= 64) {
							entities[id * 10 + 5] = 22;
						}
					}
					break;

				case 22:
					x += 2;
					if (x >= 3278 - 90) {
						y += 2;
						if (y >= 116) {
							entities[id * 10 + 5] = 1;

						}
					}
					break;
				}

				if ((direction == 3)
						|| (direction == 21)) {
					if (x == 3128) {
						entities[id * 10 + 7] = 1;
					} else if (x == 3128 + 6) {
						entities[id * 10 + 7] = 2;
					} else if (x == 3128 + 12) {
						entities[id * 10 + 7] = 3;
					}

				} else if ((direction == 15)
						|| (direction == 9)) {
					if ((x == 3128) && (entities[id * 10 + 7] == 1)) {
						entities[id * 10 + 7] = 0;
					} else if ((x == 3128 + 6) && (entities[id * 10 + 7] == 2)) {
						entities[id * 10 + 7] = 1;
					} else if ((x == 3128 + 12) && (entities[id * 10 + 7] == 3)) {
						entities[id * 10 + 7] = 2;
					}
				}

				if ((entities[id * 10 + 7] == 3)
						&& (entities[id * 10 + 9] % 8 == 0)
						&& (nextRandom(5) < 3)) {
					int type = 1;
					if (phase == 5) {
						type = 7;
					}
					initObject(findFreeSlot(type, true), type, x - 18, y + 26, 13, 4, 6, 15);

					phase++;
					if (phase >= 6) {
						phase = 0;
					}
				}

				if (entities[id * 10 + 9] % 2 == 0) {
					y--;
				} else {
					y++;
				}
				break;
			}

			case 17: // destroyed
				levelEnded = true;
				phase = 0;
				initObject(50, 99, x + 80, y - 8, 0, -1, 0, 0);
				initObject(51, 99, x + 24, y, 0, 0, 0, 0);
				resetEntityStates();
				entities[id * 10 + 8] = 18;
				break;
			case 18:
				if (y >= 115) {
					if (bulletData[4 * 3 + 3] > 0) {
						bulletData[4 * 3 + 3] -= 2;
					}
					if (y >= 115 + 22) {
						if (bulletData[11 * 3 + 2] > 4) {
							bulletData[11 * 3 + 2] -= 2;
						}
					}
					if (y >= 115 + 21) {
						if (bulletData[39] > 0) {
							bulletData[39] -= 2;
						}
					}
					if (y >= 115 + 11) {
						if (bulletData[43] > 0) {
							bulletData[43] -= 2;
						}
					}
					if (y >= 115 + 16) {
						if (bulletData[3] > 38) {
							bulletData[3] -= 2;
						}
					}
				}

				if (y <= 154) {
					phase = 0;
					if (entities[50 * 10] == 0) {
						initObject(50, 99, x + 80, y - 8, 0, -1, 0, 0);
					} else {
						setObjectPosition(50, x + 80, y - 8);
					}
					if (entities[51 * 10] == 0) {
						initObject(51, 99, x + 24, y, 0, -1, 0, 0);
					} else {
						setObjectPosition(51, x + 24, y);
					}

					y += 2;
				}
				phase++;

				if (phase > 14) {

					entities[id * 10 + 8] = 19;
				}
				break;

			case 19:
				phase++;
				entities[id * 10 + 9]--;
				if (phase > 20) {
					entities[id * 10 + 8] = 20;
				}
				break;

			case 20:
				phase++;
				if (phase > 30) {
					entities[id * 10] = 0;
					bossActive = false;
					if ((jumpSpeed != 7) && (jumpSpeed != 8) && (jumpSpeed != 6)) {
						jumpSpeed = 0;
					}
					facingLeft = false;
					frame = (byte) 1;
				}
				break;
			}

			setObjectPosition(id, x, y);
		}

		public void updateGunner(int id, int x, int y, int vy,
				int range) {

			switch (entities[id * 10 + 8]) {
			case 0:

				if (playerX > x) {

					if ((playerY - y) > (2 * (playerX - x))) {
						entities[id * 10 + 5] = 18;
					} else {
						entities[id * 10 + 5] = (byte) 0;
					}
				} else {

					if ((playerY - y) > (2 * (x - playerX))) {
						entities[id * 10 + 5] = 18;
					} else {
						entities[id * 10 + 5] = (byte) 12;
					}

				}

				if ((entities[id * 10 + 9] == 45)
						|| ((entities[id * 10 + 9] == 3) && (nextRandom(3) == 0))) {
					if (entities[id * 10 + 9] == 45) {
						entities[id * 10 + 9] = 0;
						if (nextRandom(3) == 0) {
							break;
						}
					}

					switch (entities[id * 10 + 5]) {
					case 18:
						x += 8;
						break;
					case 12:
						x += 4;
						break;
					case 0:
						x += 12;
						break;
					}
					y = y + 12;
					spawnAimed(66, 97, x, y, computeDirection(x, y, playerX,
							playerY), false);

				}

				break;

			case 17: // destroyed;
				spawnHidden(99, x, y, true);
				entities[id * 10 + 8] = 18;
				entities[id * 10 + 9] = 0;
				break;
			case 18:

				if (entities[id * 10 + 9] >= 6) {
					entities[id * 10] = 0;
				}
			}
			setObjectPosition(id,
					(entities[1] << 8) + (entities[2] & 255) + 1 + (id - 1)
							* 24, (entities[3] << 8) + (entities[4] & 255) - 5);
		}
	}
}

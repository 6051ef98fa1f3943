import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class SContra1 extends MIDlet {
  Display display = Display.getDisplay(this);
  SContra1.GameCanvas canvas = new SContra1.GameCanvas();
  Thread gameThread;

  class GameCanvas extends FullCanvas implements Runnable {
    int keyState;
    int counter;
    public DirectGraphics directGraphics;
    Image backgroundImage;
    Image auxImage;
    Image spriteSheet;
    Image fontImage;
    byte state;
    boolean paused;
    boolean bossActive;
    boolean bossDefeated;
    boolean gameOver;
    boolean active;
    byte stage;
    int playerX;
    int playerY;
    boolean facingLeft;
    byte jumpSpeed;
    byte mode;
    boolean fast;
    boolean bossDead;
    int score2;
    byte cooldown;
    short bossHealth;
    byte phase;
    byte[] frameData;
    byte[] mapData2;
    int mapWidth;
    int scrollX;
    int scrollY;
    int bottomLimit;
    // 60 records of 10 bytes: type, x (2), y (2), direction, health, frame, state, timer
    byte[] entities;
    byte currentWorld;
    byte[][] bossAnims;
    byte[][] enemyAnims;
    byte[][] animationFrames;
    byte[][] bossPattern;

    public void updateEntities() {
      int dir = 0;
      int scratch1 = 0;
      int scratch2 = 0;
      int scratch3 = 0;
      int scratch4 = 0;
      for (int slot = 0; slot < 60; slot++) {
        if (this.entities[slot * 10] != 0) {
          byte type = this.entities[slot * 10];
          if (type < 86
              && this.entities[slot * 10 + 6] == 0
              && this.entities[slot * 10 + 8] < 17) {
            this.entities[slot * 10 + 8] = 17;
          }

          int x = this.entities[slot * 10 + 1] << 8 | this.entities[slot * 10 + 2] & 255;
          int y = this.entities[slot * 10 + 3] << 8 | this.entities[slot * 10 + 4] & 255;
          this.entities[slot * 10 + 9]++;
          if ((this.cooldown == 0 || this.bossDead)
              && this.jumpSpeed != 16
              && this.jumpSpeed != 6
              && this.jumpSpeed != 20
              && type < 86
              && type != 46
              && type != 48
              && type != 22
              && this.entities[slot * 10 + 8] < 17
              && (this.entities[slot * 10 + 8] <= 0
                  && this.touchesPlayer(
                      this.bossPattern[type - 1][1] + x,
                      this.bossPattern[type - 1][2] + x,
                      this.bossPattern[type - 1][3] + y,
                      this.bossPattern[type - 1][4] + y)
                  || this.entities[slot * 10 + 8] > 0
                      && this.touchesPlayer(
                          this.bossPattern[type - 1][5] + x,
                          this.bossPattern[type - 1][6] + x,
                          this.bossPattern[type - 1][7] + y,
                          this.bossPattern[type - 1][8] + y))) {
            if (this.bossDead) {
              if (slot < 30) {
                this.entities[slot * 10 + 8] = 17;
                this.entities[slot * 10 + 6] = 0;
              }
            } else {
              this.damagePlayer();
            }
          }

          switch (type) {
            case 1:
            case 7:
            case 15:
            case 20: {
              int step = (this.cosine(this.entities[slot * 10 + 5]) * 8) / 1000;
              switch (this.entities[slot * 10 + 8]) {
                case 0:
                  if (this.entities[slot * 10] == 7
                      && this.entities[slot * 10 + 9] == 30) {
                    this.entities[slot * 10 + 9] = 0;
                    this.entities[slot * 10 + 7] = 5;
                    if (this.playerX > x) {
                      if (this.entities[slot * 10 + 5] == 0) {
                        this.entities[slot * 10 + 8] = 12;
                      } else {
                        this.entities[slot * 10 + 5] = (byte)(this.entities[slot * 10 + 5] ^ 12);
                        this.entities[slot * 10 + 8] = 13;
                      }

                      x += 8;
                      dir = 0;
                    } else {
                      if (this.entities[slot * 10 + 5] == 0) {
                        this.entities[slot * 10 + 5] = (byte)(this.entities[slot * 10 + 5] ^ 12);
                        this.entities[slot * 10 + 8] = 13;
                      } else {
                        this.entities[slot * 10 + 8] = 12;
                      }

                      x -= 8;
                      dir = 12;
                    }

                    if (this.nextRandom(4) != 0) {
                      this.spawnProjectile(66, 97, x, y + this.bossPattern[type - 1][11], dir, false);
                    }
                    continue;
                  } else if (this.tileAt(x + step, y - 64) == 0
                      && this.tileAt(x + step * 2, y - 64) == 0
                      && this.tileAt(x + step * 3, y - 64) == 0) {
                    if (this.tileAt(x + step, y - 16) != 0) {
                      if (this.tileAt(x, y) != 0) {
                        this.entities[slot * 10 + 8] = 1;
                        this.entities[slot * 10 + 7] = 4;
                        continue;
                      } else {
                        this.entities[slot * 10 + 8] = 10;
                        y += 8;
                        this.entities[slot * 10 + 7] = 4;
                        this.setObjectPosition(slot, x, y);
                        continue;
                      }
                    } else if (this.tileAt(x + step * 3, y - 16) != 0
                        && this.tileAt(x + step, y - 8) == 0) {
                      this.entities[slot * 10 + 8] = 1;
                      this.entities[slot * 10 + 7] = 4;
                      continue;
                    } else if (this.tileAt(x + step, y - 8) != 0 && this.stage != 3) {
                      y -= 4;
                      x += (this.cosine(this.entities[slot * 10 + 5]) * 6) / 1000;
                    } else if (this.tileAt(x + step, y + 8) != 0 && this.stage != 3) {
                      y += 4;
                      x += (this.cosine(this.entities[slot * 10 + 5]) * 6) / 1000;
                    } else if (this.tileAt(x + step, y) != 0) {
                      x += (this.cosine(this.entities[slot * 10 + 5]) * 5) / 1000;

                      while (this.tileAt(x, y - 4) != 0) {
                        y -= 4;
                      }
                    } else if (this.tileAt(x + step * 3, y + 16) == 0) {
                      this.entities[slot * 10 + 8] = 6;
                      this.entities[slot * 10 + 7] = 4;
                      y -= 8;
                      this.entities[slot * 10 + 3] = (byte)(y >> 8);
                      this.entities[slot * 10 + 4] = (byte)(y & 255);
                      continue;
                    } else {
                      this.entities[slot * 10 + 8] = 1;
                      this.entities[slot * 10 + 7] = 4;
                      continue;
                    }
                  } else if (this.tileAt(x + step, y - 64) != 0) {
                    this.entities[slot * 10 + 5] = (byte)(this.entities[slot * 10 + 5] ^ 12);
                  } else {
                    x += (this.cosine(this.entities[slot * 10 + 5]) * 5) / 1000;
                  }

                  if (type != 15 || this.entities[slot * 10 + 7] <= 4) {
                    this.entities[slot * 10 + 7] = (byte)(++this.entities[slot * 10 + 7]);
                    if (this.entities[slot * 10 + 7] > 3) {
                      this.entities[slot * 10 + 7] = 0;
                    }
                  } else {
                    this.entities[slot * 10 + 7] = (byte)(++this.entities[slot * 10 + 7]);
                    if (this.entities[slot * 10 + 7] > 7) {
                      this.entities[slot * 10 + 7] = 5;
                    }
                  }
                  break;
                case 9:
                  this.entities[slot * 10 + 8] = 10;
                  break;
                default:
                  this.entities[slot * 10 + 8]++;
                case 10:
                  if (this.entities[slot * 10 + 8] < 7) {
                    y -= 8;
                  } else if (this.entities[slot * 10 + 8] == 10) {
                    y += 8;
                  } else {
                    y -= 4;
                  }

                  x += (this.cosine(this.entities[slot * 10 + 5]) * 4) / 1000;
                  if (this.entities[slot * 10 + 8] == 10 && this.tileAt(x + step, y) != 0) {
                    if (this.stage == 3 && this.tileAt(x + step, y) == 2) {
                      this.entities[slot * 10 + 7] = 5;
                    }

                    this.entities[slot * 10 + 8] = 0;
                    if (this.entities[slot * 10 + 5] == 13) {
                      if (x > this.playerX) {
                        this.entities[slot * 10 + 5] = 12;
                      } else {
                        this.entities[slot * 10 + 5] = 0;
                      }
                    }
                  }

                  if (this.tileAt(x, y) == 1 || y >= this.bottomLimit) {
                    x -= (this.cosine(this.entities[slot * 10 + 5]) * 4) / 1000;
                  }
                  break;
                case 12:
                case 13:
                  if (this.entities[slot * 10 + 7] != 5) {
                    if (this.entities[slot * 10 + 8] == 13) {
                      this.entities[slot * 10 + 5] = (byte)(this.entities[slot * 10 + 5] ^ 12);
                    }

                    this.entities[slot * 10 + 8] = 0;
                  } else {
                    this.entities[slot * 10 + 7]++;
                  }
                  break;
                case 17:
                  this.entities[slot * 10 + 7] = 1;
                  this.entities[slot * 10 + 9] = 0;
                  this.entities[slot * 10 + 8] = 18;
                  y -= 8;
                  break;
                case 18:
                  y -= 8;
                  x -= (this.cosine(this.entities[slot * 10 + 5]) * 2) / 1000;
                  if (this.entities[slot * 10 + 9] > 3) {
                    this.entities[slot * 10] = 96;
                    y -= 8;
                    this.entities[slot * 10 + 7] = 0;
                  }
                  break;
              }

              this.setObjectPosition(slot, x, y);
              break;
            }
            case 2:
            case 3:
            case 4:
            case 5:
              this.updateWalker(slot, x, y, dir, type);
              break;
            case 6:
            case 18:
              this.updateFlyer(slot, x, y, dir, type, scratch1, scratch2);
              break;
            case 8:
            case 9:
              this.updateJumper(slot, x, y, dir, type, scratch1, scratch2, scratch3, scratch4);
              break;
            case 10:
              this.updateShooter(slot, x, y, dir, type, scratch1, scratch2);
              break;
            case 11:
              this.updateTurret(slot, x, y, dir, type, scratch1, scratch2);
              break;
            case 12:
              this.updateChaser(slot, x, y, dir, type, scratch1, scratch2);
              break;
            case 13:
            case 50:
              this.updateBoss(slot, x, y, dir, type, scratch1, scratch2);
              break;
            case 14:
              this.updateItem(slot, x, y, dir, type);
              break;
            case 16:
              this.updateFallingEnemy(slot, x, y, dir, type);
              break;
            case 17:
              this.updateBlock(slot, x, y, dir, type);
              break;
            case 19:
              this.updateSoldier(slot, x, y, dir, type);
              break;
            case 21:
              this.updateDiver(slot, x, y, dir, type);
              break;
            case 22:
              this.updateWallGun(slot, x, y, dir, type);
              break;
            case 23:
              this.updateGlider(slot, x, y, dir, type);
              break;
            case 24:
              this.updateSpawner(slot, x, y, dir, type);
              break;
            case 46:
              this.updateBoss2(slot, x, y, dir, type);
              break;
            case 47:
              this.updateGunner(slot, x, y, dir, type);
              break;
            case 48:
              switch (this.entities[slot * 10 + 8]) {
                case 0:
                  if (this.scrollY <= 592) {
                    this.entities[slot * 10 + 8] = 16;
                  }
                  break;
                case 17:
                  this.spawnHidden(99, x, y - 20, true);
                  this.entities[slot * 10 + 8] = 18;
                  this.entities[slot * 10 + 9] = 0;
                  break;
                case 18:
                  if (this.entities[slot * 10 + 9] >= 6) {
                    this.entities[slot * 10] = 0;
                    this.auxImage = null;
                    this.frameData[411] = this.frameData[396] = this.frameData[381] = -52;
                    this.frameData[414] = this.frameData[413] = this.frameData[412] = this.frameData[399] = this.frameData[398] = this.frameData[397] = this.frameData[384] = this.frameData[383] = this.frameData[382] = 0;
                  }
                  break;
                default:
                  break;
              }
              break;
            case 49:
              this.updateEnemy(slot, x, y, dir, type);
              break;
            case 51:
              this.setObjectPosition(slot, this.scrollX, this.scrollY);
              break;
            case 52:
              this.updateBullet(slot, x, y, dir, type);
              break;
            case 53:
              this.updateBossPart(slot, x, y, dir, type);
              break;
            case 54:
              switch (this.entities[slot * 10 + 8]) {
                case -1:
                  if (this.entities[slot * 10 + 6] != this.bossPattern[53][0]) {
                    int rowStart = y / 16 * this.mapWidth + 51;
                    this.bossDefeated = true;
                    this.gameOver = false;

                    for (int other = 0; other < 10; other++) {
                      if (other == slot) {
                        this.entities[slot * 10 + 8] = 10;
                        this.entities[slot * 10 + 9] = 2;
                      } else if (other > slot) {
                        this.entities[other * 10 + 8] = 16;
                      } else {
                        this.entities[other * 10 + 8] = 1;
                      }

                      this.frameData[rowStart + other] = 0;
                    }
                  }
                  break;
                case 0:
                  if (this.bossActive) {
                    this.entities[slot * 10 + 8] = -1;
                  }
                  break;
                case 1:
                  if (slot < 9
                      && (this.entities[(slot + 1) * 10 + 8] == 10
                          || this.entities[(slot + 1) * 10] == 0)) {
                    this.entities[slot * 10 + 8] = 10;
                    this.entities[slot * 10 + 9] = 2;
                  } else if (slot > 0
                      && (this.entities[(slot - 1) * 10 + 8] == 10
                          || this.entities[(slot - 1) * 10] == 0)) {
                    this.entities[slot * 10 + 8] = 12;
                    this.entities[slot * 10 + 9] = 2;
                  }
                  break;
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 11:
                case 13:
                case 14:
                case 15:
                default:
                  break;
                case 12:
                  this.entities[slot * 10 + 8] = 10;
                case 10:
                  if (this.tileAt(x, y + 8) == 3) {
                    this.entities[slot * 10 + 8] = 17;
                    this.entities[slot * 10 + 6] = 0;
                    continue;
                  }

                  y += 8;
                  this.setObjectPosition(slot, x, y + (this.entities[slot * 10 + 9] / 4) * 4);
                  break;
                case 16:
                  this.entities[slot * 10 + 8] = 1;
                  break;
                case 17:
                  this.entities[slot * 10] = 98;
                  this.entities[slot * 10 + 7] = 0;
                  this.phase = (byte)(this.phase - 1);
              }

              if (this.phase == 0) {
                this.bossActive = false;
              }
              break;
            case 56:
              this.updatePlayer(slot, x, y, dir, type);
              break;
            case 66:
            case 68: {
              if (this.entities[slot * 10 + 9] == 0) {
                this.entities[slot * 10] = 100;
                this.entities[slot * 10 + 7] = 0;
                continue;
              } else if (this.tileAt(x, y) == 1 || this.tileAt(x, y) == 2) {
                if (this.entities[slot * 10 + 9] >= 0) {
                  this.entities[slot * 10] = 0;
                } else {
                  if (this.active) {
                    this.entities[slot * 10] = 100;
                  } else {
                    this.entities[slot * 10] = 0;
                  }

                  this.entities[slot * 10 + 7] = 0;
                }
                continue;
              } else {
                int speed;
                if (this.entities[slot * 10] == 68) {
                  speed = 8;
                } else {
                  speed = 5;
                }

                if (this.entities[slot * 10 + 9] % 3 == 0) {
                  this.entities[slot * 10 + 7] = (byte)(++this.entities[slot * 10 + 7]);
                  this.entities[slot * 10 + 7] = (byte)(this.entities[slot * 10 + 7] >= this.animationFrames[this.entities[slot * 10] - 66].length ? 0 : this.entities[slot * 10 + 7]);
                }

                this.setObjectPosition(
                    slot,
                    x + (this.cosine(this.entities[slot * 10 + 5]) * speed) / 1000,
                    y - (this.sine(this.entities[slot * 10 + 5]) * speed) / 1000);
              }
              break;
            }
            case 67:
              switch (this.entities[slot * 10 + 8]) {
                case 0:
                  this.entities[slot * 10] = 96;
                  this.entities[slot * 10 + 7] = 0;
                  break;
                case 10:
                  if (this.tileAt(x, y) == 1 || this.tileAt(x, y) == 2) {
                    this.entities[slot * 10 + 8] = 0;
                    continue;
                  }
                default:
                  dir = this.entities[slot * 10 + 5];
                  switch (dir) {
                    case 0:
                    case 12:
                      if (this.entities[slot * 10 + 8] == 10) {
                        x += (this.cosine(dir) * 4) / 1000;
                      } else {
                        x += (this.cosine(dir) * 6) / 1000;
                      }
                      break;
                    case 21:
                      if (this.entities[slot * 10 + 8] > 4
                          && this.entities[slot * 10 + 8] <= 9) {
                        x += 4;
                      }
                      break;
                    default:
                      if (this.entities[slot * 10 + 8] > 3 && this.entities[slot * 10 + 8] <= 9) {
                        x -= 4;
                      }
                  }

                  if (dir != 0 && dir != 12) {
                    if (this.entities[slot * 10 + 8] < 8) {
                      y -= 6;
                    } else {
                      y += 8;
                    }
                  } else if (this.entities[slot * 10 + 8] < 8) {
                    y -= 4;
                  } else if (this.entities[slot * 10 + 8] == 10) {
                    y += 8;
                  } else {
                    y += 6;
                  }

                  this.setObjectPosition(slot, x, y);
                  if (this.entities[slot * 10 + 8] != 10) {
                    this.entities[slot * 10 + 8]++;
                  }

                  this.entities[slot * 10 + 7] = (byte)(++this.entities[slot * 10 + 7]);
                  this.entities[slot * 10 + 7] = (byte)(this.entities[slot * 10 + 7] >= this.animationFrames[this.entities[slot * 10] - 66].length ? 0 : this.entities[slot * 10 + 7]);
              }
              break;
            case 69:
              switch (this.entities[slot * 10 + 8]) {
                case 0:
                  this.entities[slot * 10] = 96;
                  this.entities[slot * 10 + 6] = 0;
                  this.entities[slot * 10 + 7] = 0;
                  break;
                case 10:
                  if (this.tileAt(x, y + 4) == 1) {
                    this.entities[slot * 10 + 8] = 0;
                    continue;
                  }

                  if (this.entities[slot * 10 + 9] >= 21) {
                    this.entities[slot * 10 + 9] = 21;
                  }

                  y += this.entities[slot * 10 + 9] / 3 + 1;
                  if (this.entities[slot * 10 + 5] > 1 || this.entities[slot * 10 + 9] == 21) {
                    x -= this.entities[slot * 10 + 5];
                  }
                  break;
                case 17:
                  this.entities[slot * 10] = 96;
                  this.entities[slot * 10 + 7] = 0;
                  y -= 4;
                  break;
                default:
                  if (this.entities[slot * 10 + 9] == 3) {
                    this.entities[slot * 10 + 8]++;
                    this.entities[slot * 10 + 9] = 0;
                  }

                  y -= 11 - this.entities[slot * 10 + 8];
                  x -= this.entities[slot * 10 + 5];
              }

              this.setObjectPosition(slot, x, y);
              break;
            case 70: {
              this.entities[slot * 10 + 7] = (byte)(++this.entities[slot * 10 + 7]);
              this.entities[slot * 10 + 7] = (byte)(this.entities[slot * 10 + 7] >= this.animationFrames[this.entities[slot * 10] - 66].length ? 0 : this.entities[slot * 10 + 7]);
              int nextX = x + (this.cosine(this.entities[slot * 10 + 5]) * 6) / 1000;
              // remove the previous wave offset before adding the new one
              int baseY = y - (this.sine((this.entities[slot * 10 + 9] - 1) * 3) * 16) / 1000;
              if (this.entities[slot * 10 + 9] == 9) {
                this.entities[slot * 10 + 9] = 0;
              }

              this.setObjectPosition(slot, nextX, baseY + (this.sine(this.entities[slot * 10 + 9] * 3) * 16) / 1000);
              break;
            }
            case 71:
              switch (this.entities[slot * 10 + 8]) {
                case 0:
                  x += (this.cosine(this.entities[slot * 10 + 5]) * 4) / 1000;
                  y -= (this.sine(this.entities[slot * 10 + 5]) * 4) / 1000;
                  if ((
                          x < this.scrollX - 12
                              || this.entities[slot * 10 + 5] >= 6
                              && this.entities[slot * 10 + 5] <= 18
                      )
                      && (
                          x > this.scrollX - 240 + 12
                              || this.entities[slot * 10 + 5] <= 6
                              || this.entities[slot * 10 + 5] >= 18
                      )) {
                    if (this.tileAt(x, y - 6) != 0
                            && this.entities[slot * 10 + 5] < 12
                            || this.tileAt(x, y + 6) != 0
                            && this.entities[slot * 10 + 5] > 12) {
                      this.entities[slot * 10 + 5] = (byte)(24 - this.entities[slot * 10 + 5]);
                    }
                  } else if (this.entities[slot * 10 + 5] > 12) {
                    this.entities[slot * 10 + 5] = (byte)(36 - this.entities[slot * 10 + 5]);
                  } else {
                    this.entities[slot * 10 + 5] = (byte)(12 - this.entities[slot * 10 + 5]);
                  }
                  break;
                case 1:
                  if (this.entities[slot * 10 + 9] == 0) {
                    this.entities[slot * 10 + 8] = 0;

                    while (this.entities[slot * 10 + 5] % 6 == 0) {
                      this.entities[slot * 10 + 5] = (byte)this.nextRandom(24);
                    }

                    y += 6;
                  } else {
                    y += 8;
                  }
                  break;
                case 17:
                  this.entities[slot * 10] = 98;
                  this.entities[slot * 10 + 7] = 0;
              }

              this.setObjectPosition(slot, x, y);
              break;
            case 72:
              this.entities[slot * 10 + 7] = (byte)(++this.entities[slot * 10 + 7]);
              this.entities[slot * 10 + 7] = (byte)(this.entities[slot * 10 + 7] >= this.animationFrames[this.entities[slot * 10] - 66].length ? 0 : this.entities[slot * 10 + 7]);
              if (this.jumpSpeed == 6 && (this.entities[slot * 10 + 8] >= 3 && this.entities[slot * 10 + 8] <= 15)) {
                this.entities[slot * 10 + 5] = (byte)this.directionTo(x, y, this.playerX, this.playerY - 12);
                this.entities[slot * 10 + 8] = 2;
              }

              switch (this.entities[slot * 10 + 8]) {
                case 0:
                  if (this.entities[slot * 10 + 9] == 20) {
                    this.entities[slot * 10 + 8] = 12;
                  }
                case 1:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                default:
                  break;
                case 3:
                  if (this.entities[slot * 10 + 9] == 10) {
                    this.entities[slot * 10 + 8] = 14;
                  }
                case 2:
                  dir = this.entities[slot * 10 + 5];
                  x += (this.cosine(dir) * 2) / 1000;
                  y -= (this.sine(dir) * (dir < 12 ? 4 : 2)) / 1000;
                  break;
                case 13:
                case 15:
                  if (this.entities[slot * 10 + 9] % 12 == 0) {
                    this.entities[slot * 10 + 5] = (byte)this.directionTo(x, y, this.playerX, this.playerY - 12);
                  }

                  dir = this.entities[slot * 10 + 5];
                  x += (this.cosine(dir) * 2) / 1000;
                  y -= (this.sine(dir) * (dir < 12 ? 4 : 2)) / 1000;
                  if (this.entities[slot * 10 + 9] == 48) {
                    if (this.entities[slot * 10 + 8] == 13) {
                      this.entities[slot * 10 + 8] = 3;
                      this.entities[slot * 10 + 9] = 0;
                    } else {
                      this.entities[slot * 10 + 8] = 2;
                    }
                  }
                  break;
                case 12:
                case 14:
                  if (this.abs(y - this.playerY) <= 25) {
                    this.entities[slot * 10 + 8]++;
                    this.entities[slot * 10 + 9] = 0;
                  } else {
                    dir = this.adjustDirection(this.directionTo(x, y, this.playerX, this.playerY - 12));
                    x += (this.cosine(dir) * 2) / 1000;
                    y -= (this.sine(dir) * (dir < 12 ? 4 : 2)) / 1000;
                  }
                  break;
                case 17:
                  this.entities[slot * 10] = 98;
                  this.entities[slot * 10 + 7] = 0;
              }

              this.setObjectPosition(slot, x, y);
              break;
            case 73: {
              // follows the x position of the entity whose slot is stored in its state byte
              byte parent = this.entities[slot * 10 + 8];
              int parentX = this.entities[parent * 10 + 1] << 8 | this.entities[parent * 10 + 2] & 255;
              if (this.entities[slot * 10 + 5] / 2 > 0) {
                this.entities[slot * 10 + 5] = (byte)(this.entities[slot * 10 + 5] - 1);
              } else {
                y += 16;
                if (this.entities[slot * 10 + 5] == 1) {
                  y -= 16;
                  this.entities[slot * 10 + 5] = 0;
                }

                if (y + 16 >= 192) {
                  this.entities[slot * 10] = 0;
                }
              }

              this.setObjectPosition(slot, parentX, y);
              break;
            }
            case 86:
            case 87:
            case 88:
            case 89:
            case 90:
            case 91:
            case 92:
              if (this.entities[slot * 10 + 6] == 0 && this.entities[slot * 10 + 8] == 0) {
                this.entities[slot * 10 + 8] = 1;
                this.entities[slot * 10 + 7] = -1;
                this.entities[slot * 10 + 9] = 0;
                this.spawnObject(98, x, y, 0, true);
              }

              moveDone:
              {
                fallDone:
                {
                  switch (this.entities[slot * 10 + 8]) {
                    case 0:
                      if (this.entities[slot * 10 + 5] == 6) {
                        y -= 8;
                        int centerX = x - (this.cosine(this.entities[slot * 10 + 7]) * 16) / 1000;
                        this.entities[slot * 10 + 7] = (byte)(++this.entities[slot * 10 + 7] % 24);
                        x = centerX + (this.cosine(this.entities[slot * 10 + 7]) * 16) / 1000;
                      } else {
                        x += (this.cosine(this.entities[slot * 10 + 5]) * 8) / 1000;
                        int centerY = y - (this.sine(this.entities[slot * 10 + 7]) * 16) / 1000;
                        this.entities[slot * 10 + 7] = (byte)(++this.entities[slot * 10 + 7] % 24);
                        y = centerY + (this.sine(this.entities[slot * 10 + 7]) * 16) / 1000;
                      }
                      break moveDone;
                    case 1:
                      if (this.entities[slot * 10 + 9] > 8 || this.entities[slot * 10 + 9] > 3 && this.active) {
                        this.entities[slot * 10 + 8] = 10;
                      }

                      if (this.tileAt(x, y - 8) == 1 && !this.active) {
                        this.entities[slot * 10 + 8] = 10;
                      } else {
                        y -= 8;
                      }
                      break;
                    case 10:
                      break;
                    case 16:
                      break fallDone;
                    default:
                      break moveDone;
                  }

                  if (this.entities[slot * 10 + 8] == 10) {
                    if (this.active) {
                      y += 6;
                      if (this.entities[slot * 10 + 9] == 12) {
                        this.entities[slot * 10 + 8] = 16;
                      }
                    } else {
                      for (int fallStep = 0; fallStep < 2; fallStep++) {
                        y += 6;
                        if (this.tileAt(x + 2, y) != 0 || y >= this.bossHealth) {
                          this.entities[slot * 10 + 8] = 16;

                          while (this.tileAt(x + 2, y - 2) != 0) {
                            y -= 2;
                          }
                        }
                      }
                    }
                  }
                }

                if (!this.active && this.entities[slot * 10 + 8] == 16) {
                  if (y > this.bossHealth) {
                    y = this.bossHealth;
                  } else if (this.tileAt(x + 2, y) == 0) {
                    y += 2;
                  }
                }

                this.entities[slot * 10 + 7] = (byte)((this.entities[slot * 10 + 7] + 1) % 4);
                if (this.jumpSpeed != 16
                    && this.jumpSpeed != 6
                    && this.touchesPlayer(
                        this.bossPattern[this.entities[slot * 10] - 1][5] + x,
                        this.bossPattern[this.entities[slot * 10] - 1][6] + x,
                        this.bossPattern[this.entities[slot * 10] - 1][7] + y,
                        this.bossPattern[this.entities[slot * 10] - 1][8] + y)) {
                  this.score2 += 500;
                  if (this.entities[slot * 10] == 86) {
                    this.fast = true;
                  } else if (this.entities[slot * 10] == 91) {
                    this.resetEntityStates();
                  } else if (this.entities[slot * 10] == 92) {
                    this.bossDead = true;
                    this.cooldown = 100;
                  } else {
                    this.mode = (byte)(this.entities[slot * 10] - 85);
                  }

                  this.entities[slot * 10] = 0;
                }

                if (this.entities[slot * 10 + 9] > 100) {
                  this.entities[slot * 10] = 0;
                }
              }

              this.setObjectPosition(slot, x, y);
              break;
            case 96:
            case 97:
            case 98:
            case 99:
            case 100:
              this.entities[slot * 10 + 7]++;
              if (this.entities[slot * 10 + 7] >= this.bossAnims[this.entities[slot * 10] - 96].length) {
                this.entities[slot * 10] = 0;
              }
              break;
            default:
              break;
          }

          if (this.entities[slot * 10] != 0
              && (
                  slot >= 10
                      || this.entities[slot * 10] == 16
                      || this.entities[slot * 10] == 18
              )) {
            int screenX =
                (this.entities[slot * 10 + 1] << 8) + (this.entities[slot * 10 + 2] & 255)
                    - this.scrollX
                    + 240;
            int worldY =
                (this.entities[slot * 10 + 3] << 8) + (this.entities[slot * 10 + 4] & 255);
            if (screenX < -24
                || screenX > 244
                || worldY - this.scrollY > 24
                || worldY < -24) {
              this.entities[slot * 10] = 0;
            }

            int screenY = worldY + (240 - this.scrollY);
            if (this.active && screenY < -4) {
              this.entities[slot * 10] = 0;
            }
          }
        }
      }
    }

  }
}

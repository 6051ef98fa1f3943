import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class SContra1 extends MIDlet {
  Display display = Display.getDisplay(this);
  GameCanvas canvas = new GameCanvas();
  
  
  
  class GameCanvas extends FullCanvas implements Runnable {
    boolean gameOver;
    boolean active;
    int scrollX;
    int scrollY;
    // Entity slots of 10 bytes each: [0] type, [1..2] x, [3..4] y, [5] direction, [7] frame, [8] state, [9] timer
    byte[] entities;

    public void resetEntityStates() {
      for (int slot = 0; slot < 30; slot++) {
          if (entities[slot * 10] != 0 && entities[slot * 10 + 8] < 17) {
              entities[slot * 10 + 8] = 17;
              entities[slot * 10 + 6] = 0;
          }
      }
      refreshSlots();
    }

    public void refreshSlots() {
      for (int slot = 30; slot < 47; slot++) {
          if (entities[slot * 10] == 67) {
              entities[slot * 10] = 96;
          } else if (active) {
              entities[slot * 10] = 100;
          } else {
              entities[slot * 10] = 0;
          }
          entities[slot * 10 + 7] = 0;
          entities[slot * 10 + 6] = 0;
      }
    }

    public void drawEntities(Graphics graphics) {
      // Frame index shared by all cases; type 47 keeps the previous value when no direction matches
      int bulletDepth = 0;
      for (int entity = 0; entity < 47; entity++) {
          if (entities[entity * 10] != 0) {
              int entity2 = entities[entity * 10 + 1] << 8 | entities[entity * 10 + 2] & 255;
              int entity3 = entities[entity * 10 + 3] << 8 | entities[entity * 10 + 4] & 255;
              switch (entities[entity * 10]) {
                  case 1:
                  case 4:
                  case 6:
                  case 8:
                  case 9:
                  case 10:
                  case 11:
                  case 12:
                  case 15:
                  case 16:
                  case 17:
                  case 18:
                  case 20:
                  case 21:
                  case 22:
                  case 23:
                      bulletDepth = itemAnims[entities[entity * 10] - 1][entities[entity * 10 + 7]];
                      if (sine(entities[entity * 10 + 5]) > 0) {
                          backGraphics2.setClip(0, 0, 240, 240);
                          for (int i = 0; i < enemyAnims[bulletDepth].length / 3; i++) {
                              drawClipped(backGraphics2, spriteSheet3, enemyFrames[enemyAnims[bulletDepth][i * 3] * 4 + 0] & 255, enemyFrames[enemyAnims[bulletDepth][i * 3] * 4 + 1] & 255, enemyFrames[enemyAnims[bulletDepth][i * 3] * 4 + 2], enemyFrames[enemyAnims[bulletDepth][i * 3] * 4 + 3], 2, (entity2 - scrollX + 240) * 1 - (enemyFrames[enemyAnims[bulletDepth][i * 3] * 4 + 2] + enemyAnims[bulletDepth][i * 3 + 1]), (entity3 - scrollY + 240) * 1 + enemyAnims[bulletDepth][i * 3 + 2], 0);
                          }
                          break;
                      } else {
                          for (int i2 = 0; i2 < enemyAnims[bulletDepth].length / 3; i2++) {
                              int i3 = (entity2 - scrollX + 240) * 1 + enemyAnims[bulletDepth][(i2 * 3) + 1];
                              int i4 = (entity3 - scrollY + 240) * 1 + enemyAnims[bulletDepth][(i2 * 3) + 2];
                              backGraphics2.setClip(i3, i4, enemyFrames[enemyAnims[bulletDepth][(i2 * 3)] * 4 + 2], enemyFrames[enemyAnims[bulletDepth][(i2 * 3)] * 4 + 3]);
                              backGraphics2.drawImage(spriteSheet3, i3 - (enemyFrames[(enemyAnims[bulletDepth][(i2 * 3)] * 4) + 0] & 255), i4 - (enemyFrames[(enemyAnims[bulletDepth][(i2 * 3)] * 4) + 1] & 255), 0);
                          }
                      }
                      break;
                  case 2:
                  case 3:
                  case 5:
                  case 7:
                      bulletDepth = itemAnims[entities[entity * 10] - 1][entities[entity * 10 + 7]];
                      if (sine(entities[entity * 10 + 5]) > 0) {
                          backGraphics2.setClip(0, 0, 240, 240);
                          for (int i5 = 0; i5 < enemyAnims[bulletDepth].length / 3; i5++) {
                              drawClipped(backGraphics2, backgroundImage, enemyFrames[enemyAnims[bulletDepth][i5 * 3] * 4 + 0], enemyFrames[enemyAnims[bulletDepth][i5 * 3] * 4 + 1], enemyFrames[enemyAnims[bulletDepth][i5 * 3] * 4 + 2], enemyFrames[enemyAnims[bulletDepth][i5 * 3] * 4 + 3], 2, (entity2 - scrollX + 240) * 1 - (enemyFrames[enemyAnims[bulletDepth][i5 * 3] * 4 + 2] + enemyAnims[bulletDepth][i5 * 3 + 1]), (entity3 - scrollY + 240) * 1 + enemyAnims[bulletDepth][i5 * 3 + 2], 0);
                          }
                          break;
                      } else {
                          for (int i6 = 0; i6 < enemyAnims[bulletDepth].length / 3; i6++) {
                              int i7 = (entity2 - scrollX + 240) * 1 + enemyAnims[bulletDepth][(i6 * 3) + 1];
                              int i8 = (entity3 - scrollY + 240) * 1 + enemyAnims[bulletDepth][(i6 * 3) + 2];
                              backGraphics2.setClip(i7, i8, enemyFrames[enemyAnims[bulletDepth][(i6 * 3)] * 4 + 2], enemyFrames[enemyAnims[bulletDepth][(i6 * 3)] * 4 + 3]);
                              backGraphics2.drawImage(backgroundImage, i7 - enemyFrames[(enemyAnims[bulletDepth][(i6 * 3)] * 4) + 0], i8 - enemyFrames[(enemyAnims[bulletDepth][(i6 * 3)] * 4) + 1], 0);
                          }
                          break;
                      }
                  case 13:
                  case 50:
                      bulletDepth = itemFrames[entities[entity * 10 + 7] + 1][0] * 4;
                      if (entities[entity * 10] == 50) {
                          bulletDepth -= 12;
                      }
                      if (sine(entities[entity * 10 + 5]) > 0) {
                          backGraphics2.setClip(0, 0, 240, 240);
                          drawClipped(backGraphics2, spriteSheet2, bulletData[bulletDepth + 0], bulletData[bulletDepth + 1], bulletData[bulletDepth + 2], bulletData[bulletDepth + 3], 2, (entity2 - scrollX + 240) * 1 - (bulletData[bulletDepth + 2] + itemFrames[entities[entity * 10 + 7] + 1][1]), (entity3 - scrollY + 240) * 1 + itemFrames[entities[entity * 10 + 7] + 1][2], 0);
                          break;
                      } else {
                          int i9 = (entity2 - scrollX + 240) * 1 + itemFrames[entities[entity * 10 + 7] + 1][1];
                          int i10 = (entity3 - scrollY + 240) * 1 + itemFrames[entities[entity * 10 + 7] + 1][2];
                          backGraphics2.setClip(i9, i10, bulletData[bulletDepth + 2], bulletData[bulletDepth + 3]);
                          backGraphics2.drawImage(spriteSheet2, i9 - bulletData[bulletDepth + 0], i10 - bulletData[bulletDepth + 1], 0);
                          break;
                      }
                  case 14:
                      int i11 = 0 + (entity2 - scrollX + 240);
                      int i12 = 0 + (entity3 - scrollY + 240);
                      bulletDepth = entities[entity * 10 + 9] % 2 + 1;
                      backGraphics2.setClip(i11 - 32, i12 - 16, bulletData[14], bulletData[15]);
                      backGraphics2.drawImage(spriteSheet2, (i11 - 32) + (-(bulletData[12] & 255)), (i12 - 16) + (-bulletData[13]), 0);
                      backGraphics2.setClip(i11 + 24, i12 - 16, bulletData[14], bulletData[15]);
                      backGraphics2.drawImage(spriteSheet2, (i11 + 24) + (-(bulletData[12] & 255)), (i12 - 16) + (-bulletData[13]), 0);
                      backGraphics2.setClip(i11 - 32, i12, bulletData[18], bulletData[19]);
                      backGraphics2.drawImage(spriteSheet2, (i11 - 32) + (-(bulletData[16] & 255)), i12 + (-bulletData[17]), 0);
                      backGraphics2.setClip(i11 + 24, i12, bulletData[18], bulletData[19]);
                      backGraphics2.drawImage(spriteSheet2, (i11 + 24) + (-(bulletData[16] & 255)), i12 + (-bulletData[17]), 0);
                      for (int i13 = 0; i13 < 6; i13++) {
                          backGraphics2.setClip(((i11 - 24) + (i13 * 8)) - 0, i12 - 0, bulletData[(bulletDepth * 4) + 2], bulletData[(bulletDepth * 4) + 3]);
                          backGraphics2.drawImage(spriteSheet2, ((i11 - 24) + (i13 * 8)) + (-(bulletData[bulletDepth * 4] & 255)), i12 + (-bulletData[(bulletDepth * 4) + 1]), 0);
                      }
                      break;
                  case 19:
                      int i14 = (entity2 - scrollX + 240) * 1 - (itemFrames[6][0] / 2);
                      int i15 = (entity3 - scrollY + 240) * 1 - (itemFrames[6][1] / 2);
                      backGraphics2.setClip(i14, i15, itemFrames[6][0], itemFrames[6][1]);
                      backGraphics2.drawImage(spriteSheet2, i14 - (itemFrames[entities[entity * 10 + 7]][0] & 255), i15 - itemFrames[entities[entity * 10 + 7]][1], 0);
                      break;
                  case 24:
                      int i16 = (entity2 - scrollX + 240) * 1 + itemFrames[1][1];
                      int i17 = (entity3 - scrollY + 240) * 1 + itemFrames[1][2];
                      backGraphics2.setClip(i16, i17, bulletData[(itemFrames[1][0] * 4) + 2] & 255, bulletData[(itemFrames[1][0] * 4) + 3] & 255);
                      backGraphics2.drawImage(spriteSheet2, i16 - (bulletData[(itemFrames[1][0] * 4) + 0] & 255), i17 - (bulletData[(itemFrames[1][0] * 4) + 1] & 255), 0);
                      int i18 = 64;
                      backGraphics2.setClip(i16, i18, bulletData[(itemFrames[1][0] * 4) + 2] & 255, bulletData[(itemFrames[1][0] * 4) + 3] & 255);
                      backGraphics2.drawImage(spriteSheet2, i16 - (bulletData[(itemFrames[1][0] * 4) + 0] & 255), i18 - (bulletData[(itemFrames[1][0] * 4) + 1] & 255), 0);
                      break;
                  case 46:
                      if (entities[entity * 10 + 8] == 20) {
                          break;
                      } else {
                          for (int i19 = 0; i19 < 3; i19++) {
                              if (i19 == 0) {
                                  bulletDepth = 0;
                              } else if (i19 == 1) {
                                  bulletDepth = (entities[entity * 10 + 9] % 4) + 1;
                              } else {
                                  bulletDepth = (entities[entity * 10 + 9] % 3) + 5;
                              }
                              for (int i20 = 0; i20 < itemFrames[bulletDepth].length / 3; i20++) {
                                  int i21 = (entity2 - scrollX + 240) * 1 + itemFrames[bulletDepth][(i20 * 3) + 1];
                                  int i22 = (entity3 - scrollY + 240) * 1 + itemFrames[bulletDepth][(i20 * 3) + 2];
                                  backGraphics2.setClip(i21, i22, bulletData[(itemFrames[bulletDepth][(i20 * 3)] * 4) + 2] & 255, bulletData[(itemFrames[bulletDepth][(i20 * 3)] * 4) + 3] & 255);
                                  backGraphics2.drawImage(spriteSheet2, i21 - (bulletData[(itemFrames[bulletDepth][(i20 * 3)] * 4) + 0] & 255), i22 - (bulletData[(itemFrames[bulletDepth][(i20 * 3)] * 4) + 1] & 255), 0);
                              }
                          }
                          if (entities[entity * 10 + 8] == 16) {
                              bulletDepth = ((entities[entity * 10 + 9] % 3) + 17) * 4;
                              int i24 = (entity2 - scrollX + 240 + 45) * 1;
                              int i25 = (entity3 - scrollY + 240 + -8) * 1;
                              backGraphics2.setClip(i24, i25, bulletData[bulletDepth + 2] & 255, bulletData[bulletDepth + 3] & 255);
                              backGraphics2.drawImage(spriteSheet2, i24 - (bulletData[bulletDepth + 0] & 255), i25 - (bulletData[bulletDepth + 1] & 255), 0);
                          }
                          if (entities[entity * 10 + 7] != 0) {
                              bulletDepth = entities[entity * 10 + 7] + 7;
                              int i27 = (entity2 - scrollX + 240) * 1 + itemFrames[bulletDepth][1];
                              int i28 = (entity3 - scrollY + 240) * 1 + itemFrames[bulletDepth][2];
                              backGraphics2.setClip(i27, i28, bulletData[(itemFrames[bulletDepth][0] * 4) + 2] & 255, bulletData[(itemFrames[bulletDepth][0] * 4) + 3] & 255);
                              backGraphics2.drawImage(spriteSheet2, i27 - (bulletData[(itemFrames[bulletDepth][0] * 4) + 0] & 255), i28 - (bulletData[(itemFrames[bulletDepth][0] * 4) + 1] & 255), 0);
                              break;
                          } else {
                              break;
                          }
                      }
                  case 47:
                      switch (entities[entity * 10 + 5]) {
                          case 0:
                              bulletDepth = 56;
                              break;
                          case 12:
                              bulletDepth = 64;
                              break;
                          case 18:
                              bulletDepth = 60;
                              break;
                      }
                      int i29 = (entity2 - scrollX + 240) * 1;
                      int i30 = (entity3 - scrollY + 240) * 1;
                      backGraphics2.setClip(i29, i30, bulletData[bulletDepth + 2] & 255, bulletData[bulletDepth + 3] & 255);
                      backGraphics2.drawImage(spriteSheet2, i29 - (bulletData[bulletDepth + 0] & 255), i30 - (bulletData[bulletDepth + 1] & 255), 0);
                      break;
                  case 48:
                      backGraphics2.setClip(0, 0, 240, 240);
                      int i31 = 0 + (entity2 - scrollX + 240);
                      int i32 = 0 + (entity3 - scrollY + 240);
                      backGraphics2.drawImage(auxImage, (i31 - 32) * 1, (i32 - 80) * 1, 0);
                      break;
                  case 49:
                      if (entities[entity * 10 + 8] == 18) {
                          break;
                      } else {
                          int i33 = (entity2 - scrollX + 240) * 1;
                          int i34 = (entity3 - scrollY + 240) * 1;
                          backGraphics2.setClip(0, 0, 240, 240);
                          backGraphics2.setColor(0);
                          backGraphics2.fillRect(i33 + itemFrames[0][1], i34 - 8, bulletData[2], 8);
                          backGraphics2.setClip(i33 + itemFrames[0][1], i34 + itemFrames[0][2], bulletData[2], bulletData[3]);
                          backGraphics2.drawImage(spriteSheet2, (i33 + itemFrames[0][1]) - bulletData[0], (i34 + itemFrames[0][2]) - bulletData[1], 0);
                          if (entities[entity * 10 + 8] == 0) {
                              backGraphics2.setClip(i33 - 32, i34 - 24, bulletData[14], bulletData[15]);
                              backGraphics2.drawImage(spriteSheet2, (i33 - (bulletData[12] & 255)) - 32, (i34 - 24) - bulletData[13], 0);
                              backGraphics2.setClip(i33 + 24, i34 - 24, bulletData[14], bulletData[15]);
                              backGraphics2.drawImage(spriteSheet2, (i33 - (bulletData[12] & 255)) + 24, (i34 - 24) - bulletData[13], 0);
                              break;
                          } else {
                              break;
                          }
                      }
                  case 51:
                      int i35 = -(scrollX - 240) % 128;
                      while (true) {
                          if (i35 < 240) {
                              if (i35 + scrollX - 240 == 3328) {
                                  backGraphics2.setClip(i35 * 1, 16, 96, 64);
                                  backGraphics2.drawImage(auxImage, i35 * 1, 16, 0);
                                  backGraphics2.setClip((i35 + 96) * 1, 16, 24, 64);
                                  backGraphics2.drawImage(auxImage, (i35 + 96) - 128, 16, 0);
                                  break;
                              } else {
                                  backGraphics2.setClip(i35 * 1, 16, 128, 64);
                                  backGraphics2.drawImage(auxImage, i35 * 1, 16, 0);
                                  i35 += 128;
                              }
                          } else {
                              break;
                          }
                      }
                      break;
                  case 52:
                      bulletDepth = entities[entity * 10 + 7];
                      for (int i37 = 0; i37 < extraFrames[bulletDepth].length / 3; i37++) {
                          int i38 = (entity2 - scrollX + 240) * 1 + extraFrames[bulletDepth][(i37 * 3) + 1];
                          int i39 = (entity3 - scrollY + 240) * 1 + extraFrames[bulletDepth][(i37 * 3) + 2];
                          backGraphics2.setClip(i38, i39, backgroundFrames[(extraFrames[bulletDepth][(i37 * 3)] * 4) + 2], backgroundFrames[(extraFrames[bulletDepth][(i37 * 3)] * 4) + 3]);
                          if (extraFrames[bulletDepth][i37 * 3] == 0) {
                              int i40 = entities[entity * 10 + 9] % 4;
                              if (i40 != 0) {
                                  if (i40 == 1) {
                                      backGraphics2.setColor(253, 119, 99);
                                  } else if (i40 == 2) {
                                      backGraphics2.setColor(214, 46, 5);
                                  } else {
                                      backGraphics2.setColor(167, 3, 1);
                                  }
                                  backGraphics2.fillRect((i38 - extraFrames[bulletDepth][(i37 * 3) + 1]) - 8, (i39 - extraFrames[bulletDepth][(i37 * 3) + 2]) - 32, 16, 16);
                              }
                          }
                          backGraphics2.drawImage(auxImage, i38 - backgroundFrames[(extraFrames[bulletDepth][(i37 * 3)] * 4) + 0], i39 - backgroundFrames[(extraFrames[bulletDepth][(i37 * 3)] * 4) + 1], 0);
                      }
                      break;
                  case 53:
                      if (entities[entity * 10 + 8] != 19) {
                          if (entities[entity * 10 + 8] != 0) {
                              int i41 = 0;
                              while (true) {
                                  if (i41 < bulletData.length && entity3 + (((i41 / 14) * 16)) < 168) {
                                      int i42 = (entity2 - scrollX + 240 + ((i41 % 14) * 16)) * 1;
                                      int i43 = (entity3 - scrollY + 240 + ((i41 / 14) * 16)) * 1;
                                      if (entity3 + (((i41 / 14) * 16)) == 160) {
                                          backGraphics2.setClip(i42, i43, 16, 8);
                                      } else if (entity3 + (((i41 / 14) * 16)) == 164) {
                                          backGraphics2.setClip(i42, i43, 16, 4);
                                      } else if (entity3 + (((i41 / 14) * 16)) == 156) {
                                          backGraphics2.setClip(i42, i43, 16, 12);
                                      } else {
                                          backGraphics2.setClip(i42, i43, 16, 16);
                                      }
                                      backGraphics2.drawImage(spriteSheet2, i42 - ((bulletData[i41] % 15) * 16), i43 - ((bulletData[i41] / 15) * 16), 0);
                                      i41++;
                                  } else {
                                      break;
                                  }
                              }
                          }
                          if (entities[entity * 10 + 8] != 1) {
                              int i44 = entities[entity * 10 + 9] / 4;
                              if (i44 != 3 && i44 != 4) {
                                  if (i44 == 0 || i44 == 7) {
                                      backGraphics2.setColor(253, 119, 99);
                                  } else if (i44 == 1 || i44 == 6) {
                                      backGraphics2.setColor(214, 46, 5);
                                  } else {
                                      backGraphics2.setColor(167, 3, 1);
                                  }
                                  int i45 = (entity2 - scrollX + 240) * 1;
                                  int i46 = (entity3 - scrollY + 240) * 1;
                                  backGraphics2.setClip(i45 + 80, i46 + 32, 64, 48);
                                  backGraphics2.fillRect(i45 + 80, i46 + 32, 64, 48);
                                  backGraphics2.drawImage(spriteSheet2, i45 + 80, i46 + 32, 0);
                                  break;
                              } else {
                                  break;
                              }
                          } else {
                              break;
                          }
                      } else {
                          break;
                      }
                  case 54:
                      int i47 = 0 + (entity2 - scrollX + 240);
                      int i48 = 0 + (entity3 - scrollY + 240);
                      backGraphics2.setClip((i47 - 8) * 1, (i48 - 8) * 1, 16, 16);
                      backGraphics2.drawImage(auxImage, (i47 - 8) * 1, (i48 - 8) * 1, 0);
                      break;
                  case 55:
                      int i49 = 0 + (entity2 - scrollX);
                      int i50 = 0 + (entity3 - scrollY + 240);
                      backGraphics2.setClip((i49 - 8) * 1, (i50 - 32) * 1, 24, 32);
                      backGraphics2.drawImage(auxImage, (i49 - 8) * 1, (i50 - 32) * 1, 0);
                      backGraphics2.setClip((i49 + 240) - 16, (i50 - 32) * 1, 24, 32);
                      backGraphics2.drawImage(auxImage, ((i49 + 240) - 24) - 48, (i50 - 32) * 1, 0);
                      for (int i51 = 0; i51 < 13; i51++) {
                          backGraphics2.setClip((i49 + 16) + (i51 * 16), (i50 - 32) * 1, 16, 32);
                          backGraphics2.drawImage(auxImage, ((i49 + 16) + (i51 * 16)) - 32, (i50 - 32) * 1, 0);
                      }
                      break;
                  case 56:
                      if (entities[entity * 10 + 8] != 19) {
                          for (int i52 = 0; i52 < itemFrames[0].length / 3; i52++) {
                              int i53 = (entity2 - scrollX + 240) * 1 + itemFrames[0][(i52 * 3) + 1];
                              int i54 = (entity3 - scrollY + 240) * 1 + itemFrames[0][(i52 * 3) + 2];
                              backGraphics2.setClip(i53, i54, bulletData[(itemFrames[0][(i52 * 3)] * 4) + 2] & 255, bulletData[(itemFrames[0][(i52 * 3)] * 4) + 3] & 255);
                              backGraphics2.drawImage(spriteSheet2, i53 - (bulletData[(itemFrames[0][(i52 * 3)] * 4) + 0] & 255), i54 - (bulletData[(itemFrames[0][(i52 * 3)] * 4) + 1] & 255), 0);
                          }
                          break;
                      } else {
                          break;
                      }
                  case 66:
                  case 67:
                  case 68:
                  case 69:
                  case 70:
                  case 71:
                  case 72:
                  case 73:
                      byte b = entities[entity * 10 + 7];
                      bulletDepth = animationFrames[entities[entity * 10] - 66][b];
                      for (int i56 = 0; i56 < explosionAnims[bulletDepth].length / 3; i56++) {
                          int i57 = (entity2 - scrollX + 240) * 1 + explosionAnims[bulletDepth][(i56 * 3) + 1];
                          int i58 = (entity3 - scrollY + 240) * 1 + explosionAnims[bulletDepth][(i56 * 3) + 2];
                          backGraphics2.setClip(i57, i58, explosionData[(explosionAnims[bulletDepth][(i56 * 3)] * 4) + 2], explosionData[(explosionAnims[bulletDepth][(i56 * 3)] * 4) + 3]);
                          backGraphics2.drawImage(bulletImage, i57 - explosionData[(explosionAnims[bulletDepth][(i56 * 3)] * 4) + 0], i58 - explosionData[(explosionAnims[bulletDepth][(i56 * 3)] * 4) + 1], 0);
                      }
                      break;
                  default:
                      bulletDepth = bossAnims[entities[entity * 10] - 96][entities[entity * 10 + 7]];
                      for (int i60 = 0; i60 < effectAnims[bulletDepth].length / 3; i60++) {
                          int i61 = (entity2 - scrollX + 240) * 1 + effectAnims[bulletDepth][(i60 * 3) + 1];
                          int i62 = (entity3 - scrollY + 240) * 1 + effectAnims[bulletDepth][(i60 * 3) + 2];
                          backGraphics2.setClip(i61, i62, effectData[(effectAnims[bulletDepth][(i60 * 3)] * 4) + 2], effectData[(effectAnims[bulletDepth][(i60 * 3)] * 4) + 3]);
                          backGraphics2.drawImage(effectImage, i61 - (effectData[(effectAnims[bulletDepth][(i60 * 3)] * 4) + 0] & 255), i62 - effectData[(effectAnims[bulletDepth][(i60 * 3)] * 4) + 1], 0);
                      }
                      break;
              }
          }
      }
      for (int id = 47; id < 60; id++) {
          if (entities[id * 10] != 0) {
              int entity2 = entities[id * 10 + 1] << 8 | entities[id * 10 + 2] & 255;
              int entity3 = entities[id * 10 + 3] << 8 | entities[id * 10 + 4] & 255;
              if (entities[id * 10] < 96) {
                  if (entities[id * 10 + 8] == 0) {
                      int i71 = (entity2 - scrollX + 240) * 1 + effectAnims[0][1];
                      int i72 = (entity3 - scrollY + 240) * 1 + effectAnims[0][2];
                      backGraphics2.setClip(i71, i72, effectData[(effectAnims[0][0] * 4) + 2], effectData[(effectAnims[0][0] * 4) + 3]);
                      backGraphics2.drawImage(effectImage, i71 - effectData[(effectAnims[0][0] * 4) + 0], i72 - effectData[(effectAnims[0][0] * 4) + 1], 0);
                  } else {
                      int i73 = ((entities[id * 10]  - 86) * 4) + (entities[id * 10 + 7] ) + 1;
                      for (int i74 = 0; i74 < effectAnims[i73].length / 3; i74++) {
                          int i75 = (entity2 - scrollX + 240) * 1 + effectAnims[i73][(i74 * 3) + 1];
                          int i76 = (entity3 - scrollY + 240) * 1 + effectAnims[i73][(i74 * 3) + 2];
                          backGraphics2.setClip(i75, i76, effectData[(effectAnims[i73][(i74 * 3)] * 4) + 2], effectData[(effectAnims[i73][(i74 * 3)] * 4) + 3]);
                          backGraphics2.drawImage(effectImage, i75 - effectData[(effectAnims[i73][(i74 * 3)] * 4) + 0], i76 - effectData[(effectAnims[i73][(i74 * 3)] * 4) + 1], 0);
                      }
                  }
              } else {
                  byte b2 = entities[id * 10 + 7];
                  if (b2 < 0) {
                      b2 = 0;
                  }
                  byte b3 = bossAnims[entities[id * 10] - 96][b2];
                  for (int i77 = 0; i77 < effectAnims[b3].length / 3; i77++) {
                      int i78 = (entity2 - scrollX + 240) * 1 + effectAnims[b3][(i77 * 3) + 1];
                      int i79 = (entity3 - scrollY + 240) * 1 + effectAnims[b3][(i77 * 3) + 2];
                      backGraphics2.setClip(i78, i79, effectData[(effectAnims[b3][(i77 * 3)] * 4) + 2], effectData[(effectAnims[b3][(i77 * 3)] * 4) + 3]);
                      backGraphics2.drawImage(effectImage, i78 - (effectData[(effectAnims[b3][(i77 * 3)] * 4) + 0] & 255), i79 - effectData[(effectAnims[b3][(i77 * 3)] * 4) + 1], 0);
                  }
              }
          }
      }
      backGraphics2.setClip(0, 0, 240, 240);
    }
    Graphics backGraphics2; 
    Image mainImage;
    Image effectImage;
    Image spriteSheet3;
    Image backgroundImage;
    Image bulletImage;
    Image auxImage;
    Image spriteSheet2;
    boolean paused2;
    int playerY;
    byte currentWorld;
    byte[] backgroundFrames;
    byte[][] extraFrames;
    byte[] effectData;
    byte[][] effectAnims;
    byte[][] bossAnims;
    byte[] enemyFrames;
    byte[][] enemyAnims;
    byte[][] itemAnims;
    byte[] bulletData;
    byte[][] itemFrames;
    byte[] explosionData;
    byte[][] explosionAnims;
    byte[][] animationFrames;
  }

}

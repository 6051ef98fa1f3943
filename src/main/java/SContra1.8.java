import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class SContra1 extends MIDlet
{
    Display display = Display.getDisplay(this);
    GameCanvas canvas = new GameCanvas();
    Thread gameThread;

    class GameCanvas extends FullCanvas implements Runnable
    {
        int gameState;
        public DirectGraphics directGraphics;
        Image bufferImage;
        Image spriteImage;
        boolean running;
        boolean bossActive;
        boolean paused;
        int playerX;
        int playerY;
        byte jumpSpeed;
        byte level;
        boolean levelEnded;
        int scrollX;
        int scrollY;
        // object slots, 10 bytes each
        // [0] object type
        // [1] x high byte
        // [2] x low byte
        // [3] y high byte
        // [4] y low byte
        // [5] direction
        // [7] animation frame
        // [8] AI state
        // [9] timer
        byte[] entities;
        byte currentWorld;
        byte[][] bossPattern;

        public void updateWalker(int i, int xPos, int yPos, int xScreen, int character) {
            int sprite;
            switch (entities[i * 10 + 8]) {
                case 0:
                    if (character != 3) {
                        if (playerX > xPos) {
                            entities[i * 10 + 5] = 0;
                        } else {
                            entities[i * 10 + 5] = 12;
                        }
                        if (character != 4) {
                            if (playerY < yPos - 8) {
                                entities[i * 10 + 7] = 4;
                            }
                            else if (playerY > yPos + 8) {
                                entities[i * 10 + 7] = 0;
                            }
                            else {
                                entities[i * 10 + 7] = 2;
                            }
                        }
                    }

                    // enemy attack logic
                    if (entities[i * 10 + 9] == 0x27 || entities[i * 10 + 9] == 0x2A
                        || entities[i * 10 + 9] == 0x2D && entities[i * 10] == 5) {
                        if (character != 4) {
                            if (character == 3) {
                                sprite = 12;
                            } else {
                                sprite = computeDirection(xPos, yPos + 16, playerX, playerY);
                                if (sprite == 17 || sprite == 19) {
                                    sprite = 18;
                                }
                                else if (sprite == 5 || sprite == 7) {
                                    sprite = 6;
                                }
                            }
                            spawnAimed(0x42, 0x61,
                                       xPos + (sine(entities[i * 10 + 5]) < 0 ?
                                               bossPattern[character - 1][11 + entities[i * 10 + 7]] :
                                               -bossPattern[character - 1][11 + entities[i * 10 + 7]]),
                                       yPos + bossPattern[character - 1][12 + entities[i * 10 + 7]],
                                       sprite, false);
                        }
                        else {
                            int j = spawnObject(0x43, xPos, yPos + bossPattern[character - 1][11], entities[i * 10 + 5], true);

                            if (j > 0) {
                                entities[j * 10 + 8] = 4;
                            }
                        }
                        entities[i * 10 + 8] = 12;
                        entities[i * 10 + 7]++;
                    }
                    if (entities[i * 10 + 9] == 0x2D) {
                        entities[i * 10 + 9] = 0;
                    }
                    break;

                case 17:
                    if (character == 3) {
                        entities[i * 10 + 7] = 2;
                    } else if (character == 4) {
                        entities[i * 10 + 7] = 0;
                    }
                    else {
                        entities[i * 10 + 7] = 4;
                    }

                    yPos -= 8;
                    entities[i * 10 + 9] = 0;
                    entities[i * 10 + 8] = 18;
                    setObjectPosition(i, xPos, yPos);
                    break;

                case 12:
                    entities[i * 10 + 7]--;
                    entities[i * 10 + 8] = 0;
                    break;

                case 18:
                    yPos -= 8;
                    xPos -= sine(entities[i * 10 + 5]) * 2 / 1000;

                    if (entities[i * 10 + 9] > 3) {
                        entities[i * 10] = 96;
                        yPos -= 8;
                        entities[i * 10 + 7] = 0;
                    }
                    setObjectPosition(i, xPos, yPos);
                    break;
            }
        }

        public void updateJumper(int i, int xPos, int yPos, int xScreen, int character, int dx, int dy, int target, int enemyxPos) {
            int newangle;

            move:
            {
                if (character == 9 && entities[i * 10 + 9] % 30 == 0 && entities[i * 10 + 8] != 17) {
                    entities[i * 10 + 8] += 12;
                    int targetangle = computeDirection(xPos, yPos, playerX, playerY);
                    int quadrant = quantizeDirection(targetangle) / 3;
                    int newXPos = xPos + bossPattern[8][11 + quadrant * 2];
                    int newYPos = yPos + bossPattern[8][12 + quadrant * 2];
                    setObject(findFreeSlot(0x42, true), 0x42, newXPos, newYPos, targetangle, 0, 0, -20);
                    spawnHidden(0x61, newXPos, newYPos, false);
                    newangle = quantizeDirection(targetangle);
                }
                else {
                    if (entities[i * 10 + 8] == 1 || entities[i * 10 + 8] == 3) {
                        target = xPos;
                        enemyxPos = ((yPos >= scrollY - 160) ? scrollY + 30 : scrollY - 240 - 10);
                    }
                    else {
                        target = playerX;
                        enemyxPos = playerY;
                    }
                    newangle = entities[i * 10 + 5];
                    switch (entities[i * 10 + 8]) {
                        case 0:
                        case 1:
                            newangle = quantizeDirection(computeDirection(xPos, yPos, target, enemyxPos));
                            if (newangle == 18 && entities[i * 10 + 5] == 6 ||
                                newangle == 6 && entities[i * 10 + 5] == 18) {
                                if (xPos > 120) {
                                    newangle = 12;
                                } else {
                                    newangle = 0;
                                }
                            }

                            if (entities[i * 10 + 8] == 0) {
                                entities[i * 10 + 8] = 2;
                            } else {
                                entities[i * 10 + 8] = 3;
                            }
                            break;

                        case 2:
                        case 3:
                            break;

                        case 12:
                        case 13:
                        case 14:
                        case 15:
                            entities[i * 10 + 8] -= 12;
                            if (yPos >= scrollY - 60 && newangle < 12 ||
                                yPos <= scrollY - 180 && newangle > 12) {
                                entities[i * 10 + 8] = 1;
                            }
                            break move;

                        case 17:
                            entities[i * 10] = 96;
                            yPos -= 8;
                            entities[i * 10 + 7] = 1;
                            entities[i * 10 + 9] = 0;
                            break move;

                        default:
                            break move;
                    }
                    if (sine(newangle) > 0) {
                        dx = 2;
                    } else if (sine(newangle) < 0) {
                        dx = -2;
                    }

                    if (cosine(newangle) > 0) {
                        dy = -2;
                    } else if (cosine(newangle) < 0) {
                        dy = 2;
                    }

                    // blocked: try to step around the obstacle, else turn back
                    if (solidAt(xPos + dx, yPos + dy) != 0) {
                        if (solidAt(xPos, yPos + 2) == 0 && enemyxPos > yPos && dx != 0) {
                            newangle = 18;
                            yPos += 2;
                        } else if (solidAt(xPos, yPos - 2) == 0 && enemyxPos < yPos && dx != 0) {
                            newangle = 6;
                            yPos -= 2;
                        } else if (solidAt(xPos + 2, yPos) == 0 && target > xPos && dy != 0) {
                            newangle = 0;
                            xPos += 2;
                        } else if (solidAt(xPos - 2, yPos) == 0 && target < xPos && dy != 0) {
                            newangle = 12;
                            xPos -= 2;
                        } else {
                            newangle = (entities[i * 10 + 5] + 12) % 24;
                            xPos -= dx;
                            yPos -= dy;
                        }
                    }
                    else {
                        xPos += dx;
                        yPos += dy;

                        if ((xPos > target + 16 && solidAt(xPos - 2, yPos) == 0 && (newangle == 6 || newangle == 18)) ||
                            (xPos < target - 16 && solidAt(xPos + 2, yPos) == 0 && (newangle == 6 || newangle == 18)) ||
                            (yPos > enemyxPos + 32 && solidAt(xPos, yPos - 2) == 0 && (newangle == 12 || newangle == 0)) ||
                            (yPos < enemyxPos - 32 && solidAt(xPos, yPos + 2) == 0 && (newangle == 12 || newangle == 0))) {
                            if (entities[i * 10 + 8] == 2) {
                                entities[i * 10 + 8] = 0;
                            }
                            else if (entities[i * 10 + 8] == 3) {
                                entities[i * 10 + 8] = 1;
                            }
                        }
                    }

                    if (entities[i * 10 + 8] == 2 || entities[i * 10 + 8] == 0) {
                        if (jumpSpeed == 16
                            || yPos >= scrollY - 60 && newangle > 12 && abs(xPos - playerX) > 60
                            || yPos <= scrollY - 180 && newangle < 12 && abs(xPos - playerX) > 60)
                        {
                            entities[i * 10 + 8] = 1;
                        }
                    }
                }
            }

            if (entities[i * 10 + 5] != newangle) {
                entities[i * 10 + 5] = (byte)newangle;
                if (newangle < 9) {
                    entities[i * 10 + 7] = (byte)(newangle / 3 * 2 + 4);
                } else if (newangle < 18) {
                    entities[i * 10 + 7] = (byte)(12 - newangle / 3 * 2);
                } else {
                    entities[i * 10 + 7] = (byte)(newangle / 3 * 2 - 12);
                }
            } else {
                // toggle between the two frames of the current direction
                if (entities[i * 10 + 7] % 2 == 0) {
                    entities[i * 10 + 7]++;
                } else {
                    entities[i * 10 + 7]--;
                }
            }

            setObjectPosition(i, xPos, yPos);

            if (entities[i * 10 + 9] == 60) {
                entities[i * 10 + 9] = 0;
            }
        }

        public void updateFlyer(int i, int xPos, int yPos, int xScren, int character, int target, int deltaY) {
            switch (entities[i * 10 + 8]) {
                case 0:
                    if (character == 6) {
                        if (entities[i * 10 + 7] != 2) {
                            entities[i * 10 + 7]++;
                            break;
                        }

                        if (entities[i * 10 + 9] == 20) {
                            if (entities[i * 10 + 5] == 12) {
                                spawnAimed(0x44, 0x61, xPos + bossPattern[character - 1][11], yPos + bossPattern[character - 1][12], 12, false);
                                entities[i * 10 + 8] = 12;
                            }
                        }

                        if (entities[i * 10 + 9] == 40) {
                            entities[i * 10 + 9] = 0;
                        }
                    }
                    else {
                        if (entities[i * 10 + 9] >= 20 && entities[i * 10 + 9] <= 24 || entities[i * 10 + 9] >= 60 && entities[i * 10 + 9] <= 67) {
                            int j = entities[i * 10 + 9] % 10 * 3 + 13;
                            setObject(findFreeSlot(0x45, true), 0x45, xPos + bossPattern[17][11], yPos + bossPattern[17][12],
                                    bossPattern[17][j], 0, bossPattern[17][j + 1], bossPattern[17][j + 2]);
                            entities[i * 10 + 7] = 1;
                        } else {
                            entities[i * 10 + 7] = 0;
                        }

                        if (entities[i * 10 + 9] == 80) {
                            entities[i * 10 + 9] = 0;
                        }
                    }
                    break;

                case 17:
                    spawnHidden(0x63, xPos, yPos - 16, true);
                    entities[i * 10 + 8] = 18;
                    entities[i * 10 + 9] = 0;
                    break;

                case 12:
                    entities[i * 10 + 8] = 0;
                    break;

                case 18:
                    entities[i * 10 + 9]++;
                    if (entities[i * 10 + 9] == 10) {
                        entities[i * 10] = 0;
                    }
                    break;
            }
        }

        public void updateShooter(int i, int xPos, int yPos, int xScreen, int character, int target, int deltaY) {
            switch (entities[i * 10 + 8]) {
                case 0:
                    int j = computeDirection(xPos, yPos, playerX, playerY);
                    if (entities[i * 10 + 9] == 20 || entities[i * 10 + 9] == 23) {
                        int quadrant = quantizeDirection(j) / 3;
                        int newXPos = xPos + bossPattern[8][11 + quadrant * 2];
                        int newYPos = yPos + bossPattern[8][12 + quadrant * 2];
                        setObject(findFreeSlot(0x42, true), 0x42, newXPos, newYPos, j, 0, 0, -20);
                        spawnHidden(0x61, newXPos, newYPos, false);
                        entities[i * 10 + 8] = 12;
                    }
                    j = quantizeDirection(j);
                    entities[i * 10 + 5] = (byte)j;
                    if (j < 9) {
                        entities[i * 10 + 7] = (byte)(j / 3 * 2 + 4);
                    } else if (j < 18) {
                        entities[i * 10 + 7] = (byte)(12 - j / 3 * 2);
                    } else {
                        entities[i * 10 + 7] = (byte)(j / 3 * 2 - 12);
                    }

                    if (entities[i * 10 + 8] == 12) {
                        entities[i * 10 + 7]++;
                    }
                    break;

                case 17:
                    entities[i * 10] = 96;
                    yPos -= 8;
                    entities[i * 10 + 7] = 0;
                    entities[i * 10 + 9] = 0;
                    break;

                case 12:
                    entities[i * 10 + 8] = 0;
                    entities[i * 10 + 7]--;
                    break;
            }

            if (entities[i * 10 + 9] == 30) {
                entities[i * 10 + 9] = 0;
            }
        }

        public void updateTurret(int i, int xPos, int yPos, int xScreen, int character, int target, int enemyxPos) {
            int j;

            if (entities[i * 10 + 8] == 17) {
                entities[i * 10 + 9] = 0;
                entities[i * 10 + 8] = 18;
                spawnHidden(0x63, xPos - 12, yPos - 20, true);
            }
            else if (entities[i * 10 + 8] == 18) {
                if (entities[i * 10 + 9] == 10) {
                    entities[i * 10] = 0;
                }
                // look for a remaining object of type 11
                for (j = 10; j < 30 && entities[j * 10] != 11; j++) {
                }
                if (j == 30) {
                    bossActive = false;
                }
            } else {
                j = computeDirection(xPos, yPos, playerX, playerY);
                j = quantizeDirection(j);
                if (j < 12) {
                    if (j < 6) {
                        j = 0;
                    }
                    else {
                        j = 12;
                    }
                }
                entities[i * 10 + 5] = (byte)j;

                int k = (j == 0 || j == 12) ? 2 : (j == 18 ? 0 : 1);
                entities[i * 10 + 7] = (byte)k;
                if (entities[i * 10 + 9] % 20 == 0) {
                    int newXPos = xPos + bossPattern[10][11 + k * 2] * ((j == 0 || j == 21) ? -1 : 1);
                    int newYPos = yPos + bossPattern[10][12 + k * 2];
                    setObject(findFreeSlot(0x42, true), 0x42, newXPos, newYPos - 6, j, 0, 0, -22);
                    spawnHidden(0x61, newXPos, newYPos - 5, false);
                    entities[i * 10 + 7] += 3;
                }

                if (entities[i * 10 + 9] % 24 == 0) {
                    setObject(findFreeSlot(0x44, true), 0x44, xPos, yPos - 6, 18, 0, 0, -16);
                    spawnHidden(0x61, xPos, yPos - 5, false);
                    setObject(findFreeSlot(0x44, true), 0x44, xPos - 10, yPos - 6, 17, 0, 0, -16);
                    spawnHidden(0x61, xPos - 10, yPos - 5, false);
                    setObject(findFreeSlot(0x44, true), 0x44, xPos + 10, yPos - 6, 19, 0, 0, -16);
                    spawnHidden(0x61, xPos + 10, yPos - 5, false);
                    entities[i * 10 + 7] += 6;
                }

                if (entities[i * 10 + 9] == 120) {
                    entities[i * 10 + 9] = 0;
                }
            }
        }

        public void updateChaser(int i, int xPos, int yPos, int xScreen, int character, int target, int deltaY) {
            int angle;

            switch (entities[i * 10 + 8]) {
                case 0:
                    if (playerY - yPos < 96 && playerY > yPos)
                        entities[i * 10 + 8] = 1;
                    break;

                case 1:
                    int rawAngle = computeDirection(xPos, yPos, playerX, playerY);
                    angle = quantizeDirection(rawAngle);
                    if (angle < 12 && angle > 0) {
                        if (xPos > playerX) {
                            angle = 12;
                        } else {
                            angle = 0;
                        }
                    }

                    if (angle >= 18) {
                        entities[i * 10 + 7] = (byte)(angle / 3 - 6);
                    } else if (angle == 0) {
                        entities[i * 10 + 7] = 2;
                    }
                    else {
                        entities[i * 10 + 7] = (byte)(8 - angle / 3);
                    }

                    if (entities[i * 10 + 9] == 21 || entities[i * 10 + 9] == 24 || entities[i * 10 + 9] == 27) {
                        if (rawAngle != angle) {
                            if (nextRandom(2) == 0) {
                                rawAngle = (rawAngle - 1) % 24;
                            }
                            else if (nextRandom(2) == 0) {
                                rawAngle = (rawAngle + 1) % 24;
                            }
                        }
                        int newXPos = xPos + bossPattern[11][11 + entities[i * 10 + 7] * 2];
                        int newYPos = yPos + bossPattern[11][12 + entities[i * 10 + 7] * 2];
                        setObject(findFreeSlot(0x42, true), 0x42, newXPos, newYPos, rawAngle, 0, 0, -18);
                        spawnHidden(0x61, newXPos, newYPos, false);
                    }
                    if (yPos - playerY > 56) {
                        entities[i * 10 + 8] = 19;
                        entities[i * 10 + 6] = -1;
                    }
                    break;

                case 17:
                    entities[i * 10 + 8] = 18;
                    entities[i * 10 + 9] = 0;
                    spawnHidden(0x63, xPos - 12, yPos - 16, true);
                    break;

                case 18:
                    if (entities[i * 10 + 9] == 10) {
                        entities[i * 10] = 0;
                    }
                    break;
            }

            if (entities[i * 10 + 9] == 30) {
                entities[i * 10 + 9] = 0;
            }
        }

        public void updateBoss(int i, int enemyxPos, int enemyyPos, int xScreen, int character, int target, int deltaY) {
            int newxPos;
            int newyPos;

            if (character == 0x0D) {
                newxPos = ((entities[1] << 8) + (entities[2] & 0xFF) + ((i == 2) ? -28 : 28));
                newyPos = ((entities[3] << 8) + (entities[4] & 0xFF) - 32);
            } else {
                newxPos = (entities[1] << 8) + (entities[2] & 0xFF);
                newyPos = (entities[3] << 8) + (entities[4] & 0xFF) - 56;
            }

            if (entities[i * 10 + 8] == 17) {
                entities[i * 10 + 9] = 0;
                entities[i * 10 + 8] = 18;
                if (character == 50) {
                    refreshSlots();
                    levelEnded = true;
                    entities[8] = 17;
                    entities[9] = 0;
                    entities[28] = 17;
                    entities[38] = 17;
                    entities[40] = 0;
                    entities[i * 10] = 0;
                }
                spawnHidden(0x63, newxPos - 12, newyPos - 20, true);
            }
            else if (entities[i * 10 + 8] == 18) {
                if (entities[i * 10 + 9] == 10) {
                    entities[i * 10 + 9] = 19;
                    entities[i * 10 + 5] = 12;
                    if (i == 2) {
                        entities[i * 10 + 7] = 1;
                    }
                    else {
                        entities[i * 10 + 7] = 0;
                    }
                }
            }
            else if (entities[i * 10 + 8] != 19) {
                int angle = computeDirection(newxPos, newyPos, playerX, playerY);
                angle = quantizeDirection(angle);
                if (angle < 12) {
                    if (angle < 6) {
                        angle = 0;
                    }
                    else {
                        angle = 12;
                    }
                }
                entities[i * 10 + 5] = (byte)angle;
                int j = (angle == 0 || angle == 12) ? 4 : ((angle == 18) ? 2 : 3);
                entities[i * 10 + 7] = (byte)j;

                if (entities[i * 10 + 9] % 35 == 0) {
                    int bulletDist = angle == 0 || angle == 21 ? -1 : 1;
                    int newXPos = newxPos + bossPattern[12][11 + (j - 2) * 2] * bulletDist;
                    int newYPos = newyPos + bossPattern[12][12 + (j - 2) * 2];
                    if (character == 0x0D) {
                        entities[i * 10 + 7] += 3;
                    }
                    setObject(findFreeSlot(0x42, true), 0x42, newXPos, newYPos,
                            computeDirection(newxPos, newyPos, playerX, playerY), 0, 0, -22);
                    spawnHidden(0x61, newXPos, newYPos, false);
                }
            }
            setObjectPosition(i, newxPos, newyPos);
        }

        public void updateItem(int i, int xPos, int yPos, int xScreen, int character) {
            int newxPos = (entities[1] << 8) + (entities[2] & 255);
            int newyPos = (entities[3] << 8) + (entities[4] & 255) - 8;

            // bounce
            if (entities[i * 10 + 9] > 40 && entities[i * 10 + 9] <= 48) {
                newyPos += (entities[i * 10 + 9] - 40) * 2;
            } else if (entities[i * 10 + 9] > 48 && entities[i * 10 + 9] <= 80) {
                newyPos += 16;
            } else if (entities[i * 10 + 9] > 80 && entities[i * 10 + 9] <= 88) {
                newyPos += (8 - entities[i * 10 + 9] + 80) * 2;
            } else if (entities[i * 10 + 9] == 89) {
                entities[i * 10 + 9] = 8;
            }

            setObjectPosition(i, newxPos, newyPos);
        }

        public void updateFallingEnemy(int i, int xPos, int yPos, int xScreen, int character) {
            switch (entities[i * 10 + 8]) {
                case 0:
                    if (scrollX > xPos + 48 && entities[i * 10 + 7] == 0) {
                        entities[i * 10 + 8] = 1;
                        entities[i * 10 + 9] = -5;
                    }
                    break;

                case 1:
                    if (entities[i * 10 + 7] < 2) {
                        entities[i * 10 + 7]++;
                        break;
                    }

                    if (entities[i * 10 + 9] == 41 || entities[i * 10 + 9] == 44) {
                        entities[i * 10 + 8] = 12;
                        entities[i * 10 + 7]++;
                        spawnAimed(0x42, 0x61, xPos + bossPattern[character - 1][11], yPos + bossPattern[character - 1][12], 12, false);
                    }

                    if (entities[i * 10 + 9] >= 45) {
                        entities[i * 10 + 9] = 0;
                    }

                    if (playerX - xPos > 64) {
                        entities[i * 10 + 8] = 0;
                    }
                    break;

                case 17:
                    entities[i * 10] = 98;
                    entities[i * 10 + 7] = 0;
                    setObjectPosition(i, xPos + 24, yPos - 16);
                    break;

                case 12:
                    entities[i * 10 + 7]--;
                    entities[i * 10 + 8] = 1;
                    break;
            }
        }

        public void updateBlock(int i, int xPos, int yPos, int xScreen, int character) {
            switch (entities[i * 10 + 8]) {
                case 0:
                    if (entities[i * 10 + 9] == 10 || entities[i * 10 + 9] == 23) {
                        // face the player
                        if (playerX > xPos) {
                            entities[i * 10 + 5] = 0;
                        } else {
                            entities[i * 10 + 5] = 12;
                        }
                        entities[i * 10 + 7] = 1;
                    } else if (entities[i * 10 + 9] == 13) {
                        entities[i * 10 + 8] = 12;
                        entities[i * 10 + 7]++;

                    } else if (entities[i * 10 + 9] == 24) {
                        entities[i * 10 + 7] = 0;
                    } else if (entities[i * 10 + 9] == 40) {
                        entities[i * 10 + 9] = 0;
                    }
                    break;

                case 12:
                    if (entities[i * 10 + 9] == 17) {
                        int newXPos = xPos + bossPattern[character - 1][11] * (entities[i * 10 + 5] - 6) / 6;
                        int newYPos = yPos + bossPattern[character - 1][12];
                        spawnAimed(0x42, 0x61, newXPos, newYPos, computeDirection(newXPos, newYPos, playerX, playerY - 16), false);
                    } else if (entities[i * 10 + 9] == 21) {
                        entities[i * 10 + 8] = 0;
                        entities[i * 10 + 7]--;
                    }
                    break;

                case 17:
                    entities[i * 10] = 2;
                    entities[i * 10 + 7] = 4;
                    break;
            }
        }
    }
}

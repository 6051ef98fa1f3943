import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

public class SContra1 extends MIDlet {

    Display display = Display.getDisplay(this);
    GameCanvas canvas = new GameCanvas();
    Thread gameThread;

    class GameCanvas extends FullCanvas implements Runnable {

        int screenWidth;
        int screenHeight;
        int offsetX;
        int offsetY;
        int keyState;
        Image backBuffer;
        Graphics backGraphics;
        Image frameBuffer;
        Graphics backGraphics2;
        public DirectGraphics directGraphics;
        Image mainImage;
        Image playerImage;
        Image backgroundImage;
        Image auxImage;
        Image spriteSheet2;
        Image spriteSheet;
        Image fontImage;
        boolean soundEnabled;
        boolean paused2;
        byte state;
        boolean paused;
        boolean bossActive;
        boolean bossDefeated;
        boolean gameOver;
        boolean active;
        int frameCounter2;
        byte cursor;
        byte stage;
        int playerX;
        int playerY;
        boolean facingLeft;
        byte jumpSpeed;
        byte frame;
        byte mode;
        boolean fast;
        boolean dying;
        byte lives;
        int score2;
        byte cooldown;
        byte moveDirection;
        byte shakeY;
        short bossHealth;
        int score;
        boolean levelEnded;
        byte[] animData;
        byte[] frameData;
        byte[] mapData2;
        Image meImage;
        int mapWidth;
        int spawnY;
        int scrollX;
        int scrollY;
        int bottomLimit;
        byte[] entities;
        short[] events;
        byte currentWorld;
        byte eventLimit;
        byte[] backgroundFrames;
        byte[][] introSprites;
        byte[] playerData;
        byte[][] enemyData;
        byte[][] animations;
        byte[] mapData;
        byte[][] bossAnims;
        public Player music;
        String musicName;

        public void drawMenu(Graphics graphics) {

            graphics.setColor(0);
            graphics.fillRect(0, 0, screenWidth, screenHeight);
            graphics.drawImage(frameBuffer, offsetX, offsetY, 0);
            drawLives(graphics);
            graphics.setClip(screenWidth / 2 - 32, screenHeight / 2 - 26, 32, 13);
            graphics.drawImage(fontImage, screenWidth / 2 - 32 - 144, screenHeight / 2 - 26 - 13, 0);
            graphics.setClip(screenWidth / 2, screenHeight / 2 - 26, 32, 13);
            graphics.drawImage(fontImage, screenWidth / 2 - 96, screenHeight / 2 - 26 - 26, 0);
            graphics.setClip(screenWidth / 2 - 32, screenHeight / 2, 32, 13);
            graphics.drawImage(fontImage, screenWidth / 2 - 32, screenHeight / 2 - 26, 0);
            graphics.setClip(screenWidth / 2, screenHeight / 2, 16, 13);
            graphics.drawImage(fontImage, screenWidth / 2 - 176, screenHeight / 2, 0);
            graphics.setClip(screenWidth / 2 + 16, screenHeight / 2, 16, 13);
            graphics.drawImage(fontImage, screenWidth / 2 + 16 - 176, screenHeight / 2 - 13, 0);
            graphics.setClip(screenWidth / 2 + 32, screenHeight / 2, 16, 13);
            graphics.drawImage(fontImage, screenWidth / 2 + 32 - 176, screenHeight / 2 - 26, 0);
            graphics.setClip(screenWidth / 2 - 32 - 16, screenHeight / 2 - 24 + cursor * 26, 8, 8);
            graphics.drawImage(fontImage, screenWidth / 2 - 32 - 16 - 160, screenHeight / 2 - 24 + cursor * 26, 0);
            graphics.setClip(offsetX + 2, offsetY + 240, 32, 13);
            graphics.drawImage(fontImage, offsetX + 2 - 96, offsetY + 240 - 13, 0);
            graphics.setClip(offsetX + 240 - 32 - 2, offsetY + 240, 32, 13);
            graphics.drawImage(fontImage, offsetX + 240 - 32 - 2, offsetY + 240 - 26, 0);
        }

        public void resetGame() {

            stage = 0;
            mode = 1;
            lives = 9;
            score2 = 0;
            frameCounter2 = 0;
        }

        public void resumeGame() {

            setSoftKeys("菜单", null);
            if (soundEnabled) {
                if (musicName == null) {
                    if (stage < 3) {
                        playTrack(1, new StringBuffer().append("bgm").append(stage).toString());
                    } else {
                        playTrack(2, new StringBuffer().append("bgm").append(stage).toString());
                    }
                } else if (!levelEnded) {
                    playTrack(2, musicName);
                }
            }
        }

        public void updateGame() {

            if ((keyState & 0x100) != 0) {
                paused2 = true;
                keyState = 0;
                setState(7);
                return;
            }
            if (soundEnabled) {
                if (!levelEnded) {
                    if (music.getState() != 400) {
                        playTrack(2, musicName);
                    }
                } else if ((musicName.equals(new StringBuffer().append("boss").append(stage).toString()) || musicName.equals("boss2")) && !bossActive) {
                    playTrack(1, "win");
                }
            }
            frameCounter2++;
            if (paused) {
                updateIntro();
            } else {
                if (levelEnded && !bossActive) {
                    updateStage();
                } else if (active) {
                    updateCursor();
                } else {
                    updatePlayer();
                }
                updateSprites(true);
                updateSprites(false);
                fireBullet(false, playerX, playerY);
                processEvents();
                updateEntities();
            }
        }

        public void drawGame(Graphics graphics) {

            if (stage == 3 && scrollX == 5024 && bossActive && entities[8] == 0) {
                backGraphics2.drawImage(backBuffer, 0, 0, 0);
            } else {
                backGraphics2.drawImage(backBuffer, -(scrollX % 256) - 16, -(scrollY % 256) - 16, 0);
                backGraphics2.drawImage(backBuffer, -(scrollX % 256) + 240, -(scrollY % 256) - 16, 0);
                backGraphics2.drawImage(backBuffer, -(scrollX % 256) - 16, -(scrollY % 256) + 240, 0);
                backGraphics2.drawImage(backBuffer, -(scrollX % 256) + 240, -(scrollY % 256) + 240, 0);
            }
            if (paused || frameCounter2 <= 100) {
                drawIntro(graphics);
            }
            drawEntities(graphics);
            drawSprites(graphics);
            drawPlayer(graphics);
            if (stage == 3) {
                redrawEventTiles();
            }
            graphics.drawImage(frameBuffer, offsetX + moveDirection, offsetY + shakeY, 0);
            drawLives(graphics);
            graphics.setColor(0);
            graphics.fillRect(0, 0, screenWidth, offsetY);
            graphics.fillRect(0, offsetY + 240, screenWidth, offsetY + 2);
            graphics.setClip(offsetX + 2, offsetY + 240, 16, 13);
            graphics.drawImage(fontImage, offsetX + 2 - 176, offsetY + 240 - 13, 0);
            graphics.setClip(offsetX + 2 + 16, offsetY + 240, 16, 13);
            graphics.drawImage(fontImage, offsetX + 2 + 16 - 176, offsetY + 240 - 26, 0);
        }

        public void updateIntro() {

            if (stage == 1 && !bossActive) {
                if (frameCounter2 == 5 || frameCounter2 == 12 || frameCounter2 == 32 || frameCounter2 == 48) {
                    drawAnimatedTiles(false);
                } else if (frameCounter2 == 7 || frameCounter2 == 14 || frameCounter2 == 34 || frameCounter2 == 50) {
                    drawAnimatedTiles(true);
                }
                if (frameCounter2 == 45) {
                    facingLeft = false;
                    playerY += 4;
                    playerX = 112;
                } else if (frameCounter2 >= 57) {
                    paused = false;
                    jumpSpeed = 8;
                    playerX = 108;
                    frame = 0;
                } else if (frameCounter2 > 39) {
                    playerY += 8;
                }
                if (frameCounter2 > 45) {
                    facingLeft = false;
                    playerX = 112;
                    if (playerY >= scrollY - 48) {
                        scroll(4);
                        scroll(4);
                    }
                }
                if (frameCounter2 >= 39 && cooldown != 0) {
                    cooldown--;
                }
            }
        }

        public void drawIntro(Graphics graphics) {

            if (stage == 1 && !bossActive) {
                int unusedX = 0;
                int unusedY = 0;
                int unusedCount = 0;
                for (int i = 0; i < introSprites[0].length / 3; i++) {
                    byte part = introSprites[0][i * 3];
                    int x = (38 - scrollX + 240) * 1 + introSprites[0][i * 3 + 1];
                    int y = (310 - scrollY + 240) * 1 + (introSprites[0][i * 3 + 2] & 0xFF);
                    backGraphics2.setClip(x, y, backgroundFrames[part * 4 + 2], backgroundFrames[part * 4 + 3]);
                    backGraphics2.drawImage(auxImage, x - backgroundFrames[part * 4 + 0], y - backgroundFrames[part * 4 + 1], 0);
                }
                int frameIndex = frameCounter2 % 3 + 1;
                int x = (38 - scrollX + 240) * 1 + introSprites[frameIndex][1];
                int y = (310 - scrollY + 240) * 1 + introSprites[frameIndex][2];
                byte part = introSprites[frameIndex][0];
                backGraphics2.setClip(x, y, backgroundFrames[part * 4 + 2], backgroundFrames[part * 4 + 3]);
                backGraphics2.drawImage(auxImage, x - backgroundFrames[part * 4 + 0], y - backgroundFrames[part * 4 + 1], 0);
                backGraphics2.setClip(0, 0, 240, 240);
                if (frameCounter2 >= 100) {
                    auxImage = null;
                    System.gc();
                }
            }
        }

        public void loadMap() {

            animData = readResource(new StringBuffer().append("/").append(stage).append("m").toString());
            byte[] header = readResource(new StringBuffer().append("/h").append(stage).toString());
            mapWidth = ((header[0] & 0xFF) << 8) + (header[1] & 0xFF);
            spawnY = ((header[2] & 0xFF) << 8) + (header[3] & 0xFF);
            bossHealth = (short) ((spawnY + 5) * 16);
            frameData = new byte[header.length - 4];
            System.arraycopy(header, 4, frameData, 0, header.length - 4);
            Object obj = null;
            System.gc();
        }

        public int getCollision(int x, int y) {

            try {
                if (x >> 4 >= mapWidth) {
                    return 0;
                }
                // two bits per 8x8 quarter of a 16x16 tile
                return frameData[(x >> 4) + (y >> 4) * mapWidth] >> 6 - (((x & 0xF) >> 3) + ((y & 0xF) >> 3 << 1) << 1) & 0x03;
            } catch (Exception e) {
                return 0;
            }
        }

        public int findOpenX(int y, int distance) {

            for (int i = scrollX - distance; i < scrollX; i += 4) {
                if (i > 0 && getCollision(i, y) == 0) {
                    return i;
                }
            }
            return -1;
        }

        public int findSolidY(int x, int distance) {

            for (int i = scrollY - distance; i < scrollY; i += 4) {
                if (i > 0 && getCollision(x, i) != 0) {
                    return i;
                }
            }
            return -1;
        }

        public void resetScroll(int tileX, int tileY) {

            scrollX = 240 + tileX * 16;
            scrollY = 240 + tileY * 16;
            backGraphics.setClip(0, 0, 256, 256);
            backGraphics.setColor(0);
            backGraphics.fillRect(0, 0, 256, 256);
            for (int i = 0; i < 16; i++) {
                for (int j = 0; j < 16; j++) {
                    int index = (j + tileY) * mapWidth + i + tileX;
                    if (index >= 0 && index < animData.length && j + tileY >= 0) {
                        int tileIndex = animData[index] & 0xFF;
                        mapData2[(i + tileX % 16) % 16 + (j + tileY % 16) % 16 * 16] = (byte) tileIndex;
                        backGraphics.setClip((i + tileX % 16) % 16 * 16, (j + tileY % 16) % 16 * 16, 16, 16);
                        backGraphics.drawImage(mainImage, (i + tileX % 16) % 16 * 16 - tileIndex % 16 * 16, (j + tileY % 16) % 16 * 16 - tileIndex / 16 * 16, 0);
                    }
                }
            }
        }

        public boolean scroll(int direction) {

            if (bossActive) {
                return false;
            }
            int mapIndex = 0;
            boolean flag = false;
            switch (direction) {
                case 2:
                    if (bossDefeated) {
                        return false;
                    }
                    scrollX += 4;
                    if (scrollX > mapWidth * 16) {
                        scrollX = mapWidth * 16;
                    }
                    if (scrollX % 16 == 4) {
                        flag = true;
                        for (int i = 0; i < 16; i++) {
                            mapIndex = (i + (scrollY - 240) / 16) * mapWidth + scrollX / 16;
                            if (mapIndex >= 0 && mapIndex < animData.length) {
                                int tileIndex = animData[mapIndex] & 0xFF;
                                mapData2[scrollX % 256 / 16 + (i + (scrollY - 240) % 256 / 16) % 16 * 16] = (byte) tileIndex;
                                backGraphics.setClip(scrollX % 256 / 16 * 16, (i + (scrollY - 240) % 256 / 16) % 16 * 16, 16, 16);
                                backGraphics.drawImage(mainImage, (scrollX % 256 / 16 - tileIndex % 16) * 16, ((i + (scrollY - 240) % 256 / 16) % 16 - tileIndex / 16) * 16, 0);
                            } else {
                                backGraphics.setClip(scrollX % 256 / 16 * 16, (i + (scrollY + 16) % 256 / 16) % 16 * 16, 16, 16);
                                backGraphics.fillRect(scrollX % 256 / 16 * 16, (i + (scrollY + 16) % 256 / 16) % 16 * 16, 16, 16);
                                mapData2[scrollX % 256 / 16 + (i + (scrollY + 16) % 256 / 16) % 16 * 16] = 0;
                            }
                        }
                    }
                    break;
                case 3:
                    if (gameOver) {
                        return false;
                    }
                    scrollY -= 4;
                    if ((stage != 3 && scrollY < 240) || (stage == 3 && scrollX != 5024)) {
                        scrollY = 240;
                    } else {
                        bottomLimit -= 4;
                    }
                    if (scrollY % 16 == 12) {
                        flag = true;
                        for (int i = 0; i < 16; i++) {
                            mapIndex = i + (scrollX - 240) / 16 + (scrollY / 16 - 15) * mapWidth;
                            if (mapIndex >= 0 && mapIndex < animData.length) {
                                int tileIndex = animData[mapIndex] & 0xFF;
                                mapData2[(i + (scrollX - 240) % 256 / 16) % 16 + (scrollY - 240) % 256 / 16 * 16] = (byte) tileIndex;
                                backGraphics.setClip((i + (scrollX - 240) % 256 / 16) % 16 * 16, (scrollY - 240) % 256 / 16 * 16, 16, 16);
                                backGraphics.drawImage(mainImage, ((i + (scrollX - 240) % 256 / 16) % 16 - tileIndex % 16) * 16, ((scrollY - 240) % 256 / 16 - tileIndex / 16) * 16, 0);
                            } else {
                                backGraphics.setClip((i + (scrollX - 240) % 256 / 16) % 16 * 16, (scrollY + 16) % 256 / 16 * 16, 16, 16);
                                backGraphics.fillRect((i + (scrollX - 240) % 256 / 16) % 16 * 16, (scrollY + 16) % 256 / 16 * 16, 16, 16);
                                mapData2[(i + (scrollX - 240) % 256 / 16) % 16 + (scrollY + 16) % 256 / 16 * 16] = 0;
                            }
                        }
                    }
                    break;
                case 4:
                    if (scrollY == bottomLimit) {
                        return flag;
                    }
                    scrollY += 4;
                    if (scrollY > spawnY * 16) {
                        scrollY = spawnY * 16;
                    }
                    if (scrollY % 16 == 4) {
                        flag = true;
                        for (int i = 0; i < 16; i++) {
                            mapIndex = i + (scrollX - 240) / 16 + scrollY / 16 * mapWidth;
                            if (mapIndex >= 0 && mapIndex < animData.length) {
                                int tileIndex = animData[mapIndex] & 0xFF;
                                mapData2[(i + (scrollX - 240) % 256 / 16) % 16 + scrollY % 256 / 16 * 16] = (byte) tileIndex;
                                backGraphics.setClip((i + (scrollX - 240) % 256 / 16) % 16 * 16, scrollY % 256 / 16 * 16, 16, 16);
                                backGraphics.drawImage(mainImage, ((i + (scrollX - 240) % 256 / 16) % 16 - tileIndex % 16) * 16, (scrollY % 256 / 16 - tileIndex / 16) * 16, 0);
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
            return flag;
        }

        public void redrawEventTiles() {

            int i;
            for (i = eventLimit; i < events.length / 4 && (events[i * 4 + 1] & 0xFF) != 112; i++) {
                ;
            }
            for (; i < events.length / 4; i++) {
                if (events[i * 4 + 2] < scrollX && events[i * 4 + 2] + 32 > scrollX - 240) {
                    if ((events[i * 4 + 1] >> 8 & 0x1F) % 4 == 3 && scrollX >= (events[i * 4] & 0x3FFF)) {
                        if (events[i * 4 + 1] == 8048) {
                            events[i * 4 + 1] = 0;
                        }
                        backGraphics.setColor(328965);
                        backGraphics.setClip(events[i * 4 + 2] % 256, 160, 32, 80);
                        backGraphics.fillRect(events[i * 4 + 2] % 256, 160, 32, 80);
                        if (events[i * 4 + 3] != 240) {
                            int unusedCount = 0;
                            for (int j = 0; j < 5; j++) {
                                backGraphics.setClip(events[i * 4 + 2] % 256, events[i * 4 + 3] + (j - 1) * 16, 16, 16);
                                byte leftTile = animData[(10 + j) * mapWidth + events[i * 4 + 2] / 16];
                                backGraphics.drawImage(mainImage, events[i * 4 + 2] % 256 + -leftTile % 16 * 16, events[i * 4 + 3] + (j - 1 - leftTile / 16) * 16, 0);
                                backGraphics.setClip((events[i * 4 + 2] + 16) % 256, events[i * 4 + 3] + (j - 1) * 16, 16, 16);
                                byte rightTile = animData[(10 + j) * mapWidth + events[i * 4 + 2] / 16 + 1];
                                backGraphics.drawImage(mainImage, (events[i * 4 + 2] + 16) % 256 + -rightTile % 16 * 16, events[i * 4 + 3] + (j - 1 - rightTile / 16) * 16, 0);
                            }
                        }
                    }
                } else if (events[i * 4 + 2] >= scrollX) {
                    break;
                }
            }
        }

        public void drawAnimatedTiles(boolean flag) {

            for (int i = 0; i < mapData2.length; i++) {
                int tile = mapData2[i] & 255;
                if ((tile >= 182 && stage == 1) || (tile >= 164 && stage == 4)) {
                    backGraphics.setClip(i % 16 * 16, i / 16 * 16, 16, 16);
                    if (flag) {
                        if (stage == 4) {
                            int phase = frameCounter2 % 32 / 4;
                            if (phase == 0 || phase == 7) {
                                backGraphics.setColor(253, 119, 99);
                            } else if (phase == 1 || phase == 6) {
                                backGraphics.setColor(214, 46, 5);
                            } else if (phase == 2 || phase == 5) {
                                backGraphics.setColor(167, 3, 1);
                            } else {
                                backGraphics.setColor(5, 5, 5);
                            }
                            backGraphics.fillRect(i % 16 * 16, i / 16 * 16, 16, 16);
                        }
                        backGraphics.drawImage(mainImage, (i % 16 - tile % 16) * 16, (i / 16 - tile / 16) * 16, 0);
                    } else {
                        int altTile = tile - 182;
                        backGraphics.drawImage(meImage, (i % 16 - altTile % 19) * 16, (i / 16 - altTile / 19) * 16, 0);
                    }
                }
            }
        }

        public void drawPlayer(Graphics graphics) {

            if (cooldown != 0 && cooldown % 2 == 0 && jumpSpeed != 6 && jumpSpeed != 16 || paused && frameCounter2 < 39) {
                return;
            }
            int unusedX = 0;
            int unusedY = 0;
            int unusedCount = 0;
            for (int part = 0; part < enemyData[animations[jumpSpeed][frame]].length / 3; part++) {
                int frameOffset = enemyData[animations[jumpSpeed][frame]][part * 3] * 4;
                if (facingLeft) {
                    drawImageRegion(backGraphics2, playerImage, playerData[frameOffset + 0] & 0xFF, playerData[frameOffset + 1], playerData[frameOffset + 2], playerData[frameOffset + 3], 2, (playerX - scrollX + 240) * 1 - (playerData[frameOffset + 2] + enemyData[animations[jumpSpeed][frame]][part * 3 + 1]), (playerY - scrollY + 240) * 1 + enemyData[animations[jumpSpeed][frame]][part * 3 + 2], 0);
                } else {
                    int x = (playerX - scrollX + 240) * 1 + enemyData[animations[jumpSpeed][frame]][part * 3 + 1];
                    int y = (playerY - scrollY + 240) * 1 + enemyData[animations[jumpSpeed][frame]][part * 3 + 2];
                    backGraphics2.setClip(x, y, playerData[frameOffset + 2], playerData[frameOffset + 3]);
                    backGraphics2.drawImage(playerImage, x - (playerData[frameOffset + 0] & 0xFF), y - playerData[frameOffset + 1], 0);
                }
            }
            backGraphics2.setClip(0, 0, 240, 240);
        }

        public boolean hitsPlayer(int left, int right, int bottom, int top) {

            byte frameId = animations[jumpSpeed][frame];
            return intersects(left, right, bottom, top, playerX - (facingLeft ? mapData[frameId * 5 + 1] : mapData[frameId * 5]), playerX + (facingLeft ? mapData[frameId * 5] : mapData[frameId * 5 + 1]), playerY + mapData[frameId * 5 + 2], playerY - 8);
        }

        public void respawnPlayer() {

            if (active) {
                jumpSpeed = 16;
            } else {
                jumpSpeed = 6;
            }
            dying = false;
            frame = 0;
            cooldown = 40;
            fast = true;
        }
    }
}

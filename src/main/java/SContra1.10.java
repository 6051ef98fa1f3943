import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class SContra1 extends MIDlet {
    Display display = Display.getDisplay(this);
    GameCanvas canvas = new GameCanvas();
    Thread threadGame;

    class GameCanvas extends FullCanvas implements Runnable {
        int width;
        int height;
        int offsetX;
        int offsetY;
        int key;
        int loops;
        Image imgBuffer;
        Graphics g;
        Image imgScreenBuffer;
        Graphics screenGraphics;
        public DirectGraphics dg;
        Image imgBG;
        Image imgSpritesheet;
        Image imgSpritesheetR;
        Image imgFont;
        Image[] imgHelp;
        boolean interrupted;
        byte state;
        boolean stateChanged;
        boolean restart;
        boolean bossActive;
        boolean bossEngaged;
        boolean end;
        boolean survival;
        boolean quit;
        int step;
        int timer;
        byte mode;
        int playerX;
        int playerY;
        boolean autoWalk;
        byte playerType;
        byte levelEvent;
        byte dir;
        boolean optionFlag;
        int score;
        byte shake;
        long startTime;
        boolean levelDone;
        byte[] mapTiles;
        byte[] collision;
        byte[] keyStates;
        int mapWidth;
        int scrollEnd;
        int scrollX;
        int scrollDelta;
        short[] particles;
        // entity slots of 10 bytes: [0] type, [5] direction, [8] phase, [9] timer
        byte[] entities;
        byte stage;
        // cosine in thousandths, 15-degree steps from 0 to 90
        short[] cosTable;
        byte[][] frameData;
        byte[] hudTiles;
        byte[][] spriteOffsets;

        public void updateBoss2(int index, int x, int y, int type, int data) {
            switch (entities[index * 10 + 8]) {
                case 0:
                    switch (entities[index * 10 + 5]) {
                        case 6:
                            if (entities[index * 10 + 9] < 3) {
                                y += 2;
                            } else {
                                y -= 2;
                            }
                            if (y <= 264) {
                                if (x <= 64) {
                                    entities[index * 10 + 5] = 0;
                                    break;
                                }
                                entities[index * 10 + 5] = 12;
                            }
                            break;
                        case 18:
                            y += 2;
                            if (entities[index * 10 + 9] == 3) {
                                if (x <= 64) {
                                    entities[index * 10 + 5] = 0;
                                    break;
                                }
                                entities[index * 10 + 5] = 12;
                            }
                            break;
                        default:
                            x += cosine(entities[index * 10 + 5]) * 2 / 1000;
                            if (x > 64 && x < 176) {
                                break;
                            }
                            if (y <= playerY && y < 294) {
                                entities[index * 10 + 5] = 18;
                                entities[index * 10 + 9] = 0;
                                break;
                            }
                            entities[index * 10 + 5] = 6;
                            if (y >= 294) {
                                entities[index * 10 + 9] = 2;
                                break;
                            }
                            entities[index * 10 + 9] = 0;
                            break;
                    }
                    if ((playerX == 96 && playerY == 164 || playerX == 160 && playerY == 168) && playerType == 14 && playerType != 16) {
                        activateBonus();
                    }
                    break;
                case 1:
                    {
                        spawnEntity(1, 50, x, y - 56, 18, 0, 0, 4);
                        spawnEntity(2, 13, x - 28, y - 32, 18, 0, 0, 7);
                        spawnEntity(3, 13, x + 28, y - 32, 18, 0, 0, 10);
                        spawnEntity(4, 14, x, y - 16, 18, 0, 0, 8);
                        entities[index * 10 + 8] = 0;
                        collision[215] = collision[216] = collision[217] = collision[218] = collision[219]
                                = collision[220] = collision[221] = collision[230] = collision[231] = collision[232]
                                = collision[233] = collision[234] = collision[235] = collision[236] = collision[245]
                                = collision[246] = collision[247] = collision[248] = collision[249] = collision[250]
                                = collision[251] = 0;
                        break;
                    }
                case 16:
                    if (bossActive) {
                        playSound(1, "boss2");
                        entities[index * 10 + 8] = 1;
                    }
                    break;
                case 17:
                case 18:
                    if (entities[index * 10 + 9] == 10) {
                        spawnExplosion(99, x - 10, y - 24, true);
                        break;
                    }
                    if (entities[index * 10 + 9] == 20) {
                        entities[20] = 0;
                        entities[30] = 0;
                        entities[index * 10 + 8] = 18;
                        break;
                    }
                    if (entities[index * 10 + 9] == 35) {
                        entities[index * 10] = 0;
                        bossActive = false;
                        levelEvent = 2;
                    }
                    break;
                default:
                    break;
            }
            setEntityPosition(index, x, y);
        }

        public void updateMovingWall(int index, int x, int y, int type, int data) {
            switch (entities[index * 10 + 8]) {
                case 0:
                    if (entities[index * 10 + 9] % 2 == 0) {
                        if (entities[index * 10 + 5] == 12) {
                            entities[index * 10 + 7] = ++entities[index * 10 + 7] >= 9 ? (byte) 0 : entities[index * 10 + 7];
                            if (entities[index * 10 + 7] > 0 && entities[index * 10 + 7] % 2 == 0) {
                                x -= 8;
                                int cell = 9 * mapWidth + x / 16;
                                if (x % 16 == 0) {
                                    collision[cell + 2] = 0;
                                    collision[cell - 2] = collision[cell - 1] = collision[cell] = collision[cell + 1] = 80;
                                } else {
                                    collision[cell - 1] = collision[cell] = collision[cell + 1] = 80;
                                    collision[cell - 2] = 16;
                                    collision[cell + 2] = 64;
                                }
                            }
                            if (x <= 3584) {
                                entities[index * 10 + 5] = 0;
                            }
                        } else {
                            entities[index * 10 + 7] = --entities[index * 10 + 7] < 0 ? (byte) 8 : entities[index * 10 + 7];
                            if (entities[index * 10 + 7] % 2 == 1) {
                                x += 8;
                                int cell = 9 * mapWidth + x / 16;
                                if (x % 16 == 0) {
                                    collision[cell - 3] = 0;
                                    collision[cell - 2] = collision[cell - 1] = collision[cell] = collision[cell + 1] = 80;
                                } else {
                                    collision[cell - 2] = 16;
                                    collision[cell - 1] = collision[cell] = collision[cell + 1] = 80;
                                    collision[cell + 2] = 64;
                                }
                            }
                            if (x >= 3768) {
                                entities[index * 10 + 5] = 12;
                            }
                        }
                        setEntityPosition(index, x, y);
                    }
                    if (entities[index * 10 + 9] >= 36 && entities[index * 10 + 7] == 0) {
                        entities[index * 10 + 9] = 0;
                        entities[index * 10 + 8] = 12;
                    }
                    break;
                case 12:
                    if (entities[index * 10 + 9] == 4) {
                        entities[index * 10 + 9] = 0;
                        entities[index * 10 + 8] = 0;
                        if (x > playerX) {
                            entities[index * 10 + 5] = 12;
                            break;
                        }
                        entities[index * 10 + 5] = 0;
                        break;
                    }
                    if (entities[index * 10 + 9] == 2) {
                        spawnProjectile(68, 97, x + spriteOffsets[51][11], y + spriteOffsets[51][12], 9, false);
                        spawnProjectile(70, 97, x + spriteOffsets[51][13], y + spriteOffsets[51][14], 12, false);
                        spawnProjectile(68, 97, x + spriteOffsets[51][15], y + spriteOffsets[51][16], 15, false);
                        spawnProjectile(68, 97, x - spriteOffsets[51][11], y + spriteOffsets[51][12], 3, false);
                        spawnProjectile(70, 97, x - spriteOffsets[51][13], y + spriteOffsets[51][14], 0, false);
                        spawnProjectile(68, 97, x - spriteOffsets[51][15], y + spriteOffsets[51][16], 21, false);
                    }
                    break;
                case 17:
                    {
                        clearEnemies();
                        spawnExplosion(99, x, y - 32, true);
                        entities[index * 10 + 8] = 18;
                        entities[index * 10 + 9] = 0;
                        break;
                    }
                case 18:
                    if (entities[index * 10 + 9] == 14) {
                        int cell = 9 * mapWidth + x / 16;
                        collision[cell - 3] = collision[cell - 2] = collision[cell - 1] = collision[cell]
                                = collision[cell + 1] = collision[cell + 2] = 0;
                        bossActive = false;
                        entities[index * 10] = 0;
                    }
                    break;
                default:
                    break;
            }
        }

        public void updateBossShip(int index, int x, int y, int type, int data) {
            switch (entities[index * 10 + 8]) {
                case 0:
                    entities[index * 10 + 9] %= 32;
                    break;
                case 1:
                    if (y == -24) {
                        shake = 0;
                        entities[index * 10 + 8] = 0;
                        entities[index * 10 + 9] = 0;
                        fireShot(19, x + 112, y + 16, 21, true);
                        fireShot(19, x + 152, y + 56, 15, true);
                        fireShot(19, x + 112, y + 96, 9, true);
                        fireShot(19, x + 72, y + 56, 3, true);
                        g.setClip(0, 0, 256, 256);
                        g.setColor(0);
                        g.fillRect(0, 0, 256, 256);
                        // redraw three rows of background tiles and the tile overlay into the buffer
                        int base = 10 * mapWidth + 299;
                        for (int tile = 0; tile < 45; tile++) {
                            g.setClip(tile % 15 * 16, 200 + tile / 15 * 16, 16, 16);
                            g.drawImage(imgBG, (tile % 15 - mapTiles[base + tile % 15 + tile / 15 * mapWidth] % 16) * 16,
                                    200 + (tile / 15 - mapTiles[base + tile % 15 + tile / 15 * mapWidth] / 16) * 16, 0);
                        }
                        for (int tile = 0; tile < hudTiles.length; tile++) {
                            g.setClip(8 + tile % 14 * 16, 16 + tile / 14 * 16, 16, 16);
                            g.drawImage(imgSpritesheet, 8 + tile % 14 * 16 - hudTiles[tile] % 15 * 16, 16 + tile / 14 * 16 - hudTiles[tile] / 15 * 16, 0);
                        }
                        break;
                    }
                    shake = (byte) (entities[index * 10 + 9] % 3 - 1);
                    y -= 4;
                    setEntityPosition(index, x, y);
                    break;
                case 17:
                    {
                        spawnEntity(50, 99, x + 112, y + 56, 0, -1, 0, 0);
                        clearBullets();
                        shiftTiles(299, -3);
                        entities[index * 10 + 9] = 0;
                        bossActive = false;
                        scrollBy(4);
                        entities[index * 10 + 8] = 18;
                        break;
                    }
                case 18:
                    if (y != 80) {
                        y += 4;
                        shake = (byte) (entities[index * 10 + 9] % 3 - 1);
                        if (scrollX != scrollEnd * 16) {
                            scrollDelta += 4;
                        }
                        scrollBy(4);
                        setEntityPosition(index, x, y);
                        setEntityPosition(50, x + 112, y + 56);
                        break;
                    }
                    shake = 0;
                    entities[index * 10 + 9] = 0;
                    entities[index * 10 + 8] = 19;
                    break;
                case 19:
                    if (entities[index * 10 + 9] == 20) {
                        entities[index * 10] = 0;
                        levelDone = true;
                        if (playerType != 7 && playerType != 8 && playerType != 6) {
                            playerType = 0;
                        }
                        autoWalk = false;
                        levelEvent = 1;
                    }
                    break;
                default:
                    break;
            }
        }

        public void updateBossCore(int index, int x, int y, int type, int data) {
            switch (entities[index * 10 + 8]) {
                case 0:
                    x -= 12;
                    if (x == 864) {
                        entities[index * 10 + 8] = 1;
                        entities[index * 10 + 5] = 0;
                        entities[index * 10 + 9] = 0;
                    }
                    break;
                case 1:
                    {
                        int count = 0;
                        if (entities[index * 10 + 5] == 0) {
                            x += 2;
                            for (; count < 9 && entities[(9 - count) * 10] != 24; count++) {}
                            if (x == 928 + count * 16) {
                                entities[index * 10 + 8] = 16;
                            }
                            break;
                        }
                        x--;
                        for (; count < 9 && entities[(count + 1) * 10] != 24; count++) {}
                        if (x == 864 - count * 16) {
                            entities[index * 10 + 8] = 16;
                        }
                        break;
                    }
                case 16:
                    entities[index * 10 + 5] = (byte) ((entities[index * 10 + 5] + 1) % 24);
                    if (entities[index * 10 + 5] % 12 == 0) {
                        entities[index * 10 + 8] = 1;
                    }
                    break;
                case 17:
                    {
                        spawnExplosion(99, x, y + 24, true);
                        entities[index * 10 + 8] = 18;
                        entities[index * 10 + 9] = 0;
                        break;
                    }
                case 18:
                    if (entities[index * 10 + 9] == 14) {
                        spawnExplosion(99, x, y + 24, true);
                        break;
                    }
                    if (entities[index * 10 + 9] == 28) {
                        entities[index * 10 + 8] = 19;
                        entities[index * 10 + 9] = 0;
                    }
                    break;
                case 19:
                    if (entities[index * 10 + 9] == 30) {
                        levelDone = true;
                        entities[index * 10] = 0;
                        bossActive = false;
                        bossEngaged = false;
                        if (playerType != 7 && playerType != 8 && playerType != 6) {
                            playerType = 0;
                        }
                        autoWalk = false;
                        levelEvent = 1;
                    }
                    break;
                default:
                    break;
            }
            // every 13 ticks wake the next slot of type 24, sweeping up and then back down
            if ((entities[index * 10 + 8] == 1 || entities[index * 10 + 8] == 16) && entities[index * 10 + 9] == 13) {
                int count = 0;
                if (entities[index * 10 + 7] < 0) {
                    int slot;
                    for (slot = -entities[index * 10 + 7]; slot > 0; slot--) {
                        if (entities[slot * 10] == 24) {
                            entities[slot * 10 + 8] = 12;
                            entities[slot * 10 + 9] = 0;
                            break;
                        }
                    }
                    entities[index * 10 + 7] = (byte) (-slot + 1);
                    if (entities[index * 10 + 7] == 0 || slot == 0) {
                        entities[index * 10 + 7] = 1;
                    }
                } else {
                    int slot;
                    for (slot = entities[index * 10 + 7]; slot < 10; slot++) {
                        if (entities[slot * 10] == 24) {
                            entities[slot * 10 + 8] = 12;
                            entities[slot * 10 + 9] = 0;
                            break;
                        }
                    }
                    entities[index * 10 + 7] = (byte) (slot + 1);
                    if (entities[index * 10 + 7] == 10 || slot == 10) {
                        entities[index * 10 + 7] = -9;
                    }
                }
                entities[index * 10 + 9] = 0;
            }
            setEntityPosition(index, x, y);
        }

        GameCanvas() {
            imgHelp = new Image[2];
            cosTable = new short[]{1000, 966, 866, 707, 500, 259, 0};
            width = getWidth();
            height = getHeight();
            offsetX = (width - 240) / 2;
            offsetY = (height - 240) / 2;
            if (offsetY < 0) {
                offsetY = 0;
            }
            if (offsetY % 2 == 1) {
                offsetY++;
            }
            imgBuffer = Image.createImage(256, 256);
            g = imgBuffer.getGraphics();
            imgScreenBuffer = Image.createImage(240, 240);
            screenGraphics = imgScreenBuffer.getGraphics();
            dg = DirectUtils.getDirectGraphics(screenGraphics);
            particles = new short[75];
            entities = new byte[600];
            keyStates = new byte[256];
            startTime = System.currentTimeMillis();
            setState(-2);
        }

        public void run() {
            long nextFrame = System.currentTimeMillis();
            while (true) {
                long now = System.currentTimeMillis();
                if (now < nextFrame) {
                    try {
                        Thread.sleep(nextFrame - now);
                    } catch (Exception e) {}
                } else {
                    Thread.yield();
                }
                nextFrame = System.currentTimeMillis() + 70L;
                update();
                if (quit) {
                    return;
                }
                repaint();
                serviceRepaints();
            }
        }

        public void setState(int newState) {
            stateChanged = true;
            state = (byte) newState;
        }

        public void update() {
            switch (state) {
                case -2:
                    if (stateChanged) {
                        step = 1;
                        stateChanged = false;
                    }
                    updateSplash();
                    break;
                case -1:
                    if (stateChanged) {
                        step = 1;
                        stateChanged = false;
                    }
                    updateLogo();
                    break;
                case 0:
                    if (stateChanged) {
                        step = 1;
                        stateChanged = false;
                    }
                    updateLoad();
                    break;
                case 1:
                    if (stateChanged) {
                        initIntro();
                        stateChanged = false;
                    }
                    updateIntro();
                    break;
                case 2:
                    if (stateChanged) {
                        initMenu();
                        stateChanged = false;
                    }
                    updateMenu();
                    break;
                case 3:
                    if (stateChanged) {
                        stateChanged = false;
                        initHelp();
                    }
                    updateHelp();
                    break;
                case 4:
                    if (stateChanged) {
                        initStart();
                        stateChanged = false;
                    }
                    updateStart();
                    break;
                case 5:
                    if (stateChanged) {
                        initGame();
                        stateChanged = false;
                    }
                    updateGame();
                    break;
                case 6:
                    if (stateChanged) {
                        initGameOver();
                        stateChanged = false;
                    }
                    updateGameOver();
                    break;
                case 7:
                    if (stateChanged) {
                        initPause();
                        stateChanged = false;
                    }
                    updatePause();
                    break;
                default:
                    break;
            }
        }

        public void paint(Graphics graphics) {
            if (stateChanged) {
                return;
            }
            switch (state) {
                case -2:
                case -1:
                case 0:
                    paintLoading(graphics);
                    break;
                case 1:
                    paintIntro(graphics);
                    break;
                case 2:
                    paintMenu(graphics);
                    break;
                case 3:
                    paintHelp(graphics);
                    break;
                case 4:
                    paintStart(graphics);
                    break;
                case 5:
                    paintGame(graphics);
                    break;
                case 6:
                    paintGameOver(graphics);
                    break;
                case 7:
                    paintPause(graphics);
                    break;
                default:
                    break;
            }
        }

        public void showNotify() {
            if (state == 5) {
                stopSound();
                interrupted = true;
                setState(7);
            }
        }

        public void hideNotify() {
            if (state == 5) {
                stopSound();
                interrupted = true;
                setState(7);
            }
        }
    }
}

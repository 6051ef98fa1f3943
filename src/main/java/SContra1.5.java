import com.nokia.mid.ui.FullCanvas;

import java.io.DataInputStream;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

public class SContra1 extends MIDlet {
    Display display = Display.getDisplay(this);
    GameCanvas canvas = new GameCanvas();
    Thread thread;

    class  GameCanvas  extends FullCanvas  implements Runnable {
        int frameCounter;
        int frameCounter2;
        Image auxImage;
        Image spriteSheet2;
        Image spriteSheet3;
        Image spriteSheet;
        boolean soundEnabled;
        boolean paused;
        boolean bossActive;
        boolean gameOver;
        boolean autoScroll;
        byte stage;
        int playerX;
        int playerY;
        byte jumpSpeed;
        short bossHealth;
        byte phase;
        byte subStage;
        boolean levelEnded;
        byte[] frameData;
        int mapWidth;
        int spawnY;
        int scrollX;
        int scrollY;
        int bottomLimit;
        /*
         * 10 bytes per object slot:
         * 0 - type (0 = free slot)
         * 1-2 - x (high, low byte)
         * 3-4 - y (high, low byte)
         * 5 - direction
         * 6 - state, starts from bossPattern[type - 1][0]
         * 7-9 - parameters
         */
        byte[] entities;
        /*
         * 4 shorts per event:
         * 0 - trigger: bit 14 set compares scrollX, else scrollY, with the low 14 bits; 0 = done
         * 1 - type (low 8 bits), parameter (bits 8-12)
         * 2 - x
         * 3 - y
         */
        short[] events;
        byte currentWorld;
        byte eventLimit;
        byte[][] enemyAnims;
        byte[][] bossPattern;
        public Player music;
        String musicName;
        
        
        public void processEvents() {
            int i = 0, j = 0;
            for (int ev = currentWorld; ev < eventLimit; ev++) {
                if (((events[ev << 2] >> 14) & 1) == 1 ? scrollX >= (events[ev << 2] & 0x3fff) : scrollY <= (events[ev << 2] & 0x3fff)) {
                    // the last event of this range starts the boss music
                    if (ev == eventLimit - 1) {
                        if (stage==4)
                            playTrack(1, "boss2");
                        else if (stage == 1) playTrack(1, "boss1");
                    }
                    switch (events[(ev << 2) + 1] & 0xff) {
                    case 46:
                        try {
                            spriteSheet3 = Image.createImage("/s1b");
                        } catch (Exception e) {
                        }
                        setObject(0, 46, events[(ev << 2) + 2], events[(ev << 2) + 3], events[(ev << 2) + 1] >> 8 & 0x1f, 0, 0, 0);
                        setObject(1, 47, events[(ev << 2) + 2], events[(ev << 2) + 3], 0, 0, 0, 24);
                        setObject(2, 47, events[(ev << 2) + 2], events[(ev << 2) + 3], 0, 0, 0, 18);
                        setObject(3, 47, events[(ev << 2) + 2], events[(ev << 2) + 3], 0, 0, 0, 10);
                        setObject(4, 47, events[(ev << 2) + 2], events[(ev << 2) + 3], 0, 0, 0, 2);
                        events[ev << 2] = 0;
                        bossActive = true;
                        break;
                    case 49:
                        auxImage = null;
                        System.gc();
                        resetEntityStates2();
                        try {
                            spriteSheet3 = Image.createImage("/s2b");
                        } catch (Exception e) {
                        }
                        setObject(0, 49, events[(ev << 2) + 2], events[(ev << 2) + 3], events[(ev << 2) + 1] >> 8 & 0x1f, 0, 16, 0);
                        events[ev << 2] = 0;
                        break;
                    case 52:
                        try {
                            spriteSheet2 = null;
                            System.gc();
                            spriteSheet2 = Image.createImage("/s3b_");
                        } catch (Exception e) {
                        }
                        playTrack(1, "bgm3_2");
                        frameData[9 * mapWidth + 237] = 16;
                        frameData[9 * mapWidth + 238] = frameData[9 * mapWidth + 239] = frameData[9 * mapWidth + 240] = 80;
                        frameData[9 * mapWidth + 241] = 64;
                        setObject(0, 52, events[(ev << 2) + 2], events[(ev << 2) + 3], events[(ev << 2) + 1] >> 8 & 0x1f, 0, 0, -18);
                        events[ev << 2] = 0;
                        bossActive = true;
                        break;
                    case 53:
                        if (bossActive) {
                            try {
                                spriteSheet2 = null;
                                System.gc();
                                spriteSheet3 = Image.createImage("/s3b");
                            } catch (Exception e) {
                            }
                            playTrack(1, "boss2");
                            setObject(0, 53, events[(ev << 2) + 2], events[(ev << 2) + 3], 0, 0, 1, 0);
                            events[ev << 2] = 0;
                        }
                        break;
                    case 56:
                        try {
                            auxImage = null;
                            System.gc();
                            spriteSheet3 = Image.createImage("/s4b");
                        } catch (Exception e) {
                        }
                        setObject(0, 56, events[(ev << 2) + 2], events[(ev << 2) + 3], 0, -9, 0, 0);
                        for (j = 1; j < 10; j++)
                            setObject(j, 24, events[(ev << 2) + 2] - 80 + j * 16, events[(ev << 2) + 3] + 42, j * 16 - 80, 0, 0, 0);
                        // fill 14 map tiles of row 12, from column 49 on
                        i = 12 * mapWidth + 49;
                        for (j = 0; j < 14; j++)
                            frameData[i + j] = 15;
                        bossHealth = (short) (16 * spawnY);
                        phase = 9;
                        events[ev << 2] = 0;
                        break;
                    default:
                        spawnObject(events[ (ev << 2) + 1] & 255
                                  , events[ (ev << 2) + 2], events[ (ev << 2) + 3], events[ (ev << 2) + 1] >> 8 & 31, true);
                        events[ev << 2] = 0;
                        currentWorld++;
                        break;
                    }
                }
            }
            for (int ev = eventLimit; ev < events.length / 4; ev++) {
                if (events[ev << 2] == 0)
                    continue;
                if (((events[ev << 2] >> 14) & 1) == 1 ? scrollX >= (events[ev << 2] & 0x3fff) : scrollY <= (events[ev << 2] & 0x3fff)) {
                    switch (events[ (ev << 2) + 1] & 255) {
                        case 101:
                        case 108:
                            if (events[ (ev << 2) + 2] == 0) {
                                if (events[ (ev << 2) + 3] < scrollY) {
                                    scrollView(3);
                                    continue;
                                }
                                if ((events[ (ev << 2) + 1] & 255) ==
                                    108)
                                    bossActive = true;
                                events[ev << 2] = 0;
                                continue;
                            }
                            if (events[ (ev << 2) + 3] == 0) {
                                if (events[ (ev << 2) + 2] > scrollX) {
                                    scrollView(2);
                                    continue;
                                }
                                if ((events[ (ev << 2) + 1] & 255) ==
                                    108)
                                    bossActive = true;
                                events[ev << 2] = 0;
                            }
                            continue;
                        case 102:
                            if (scrollX - 240 > events[ (ev << 2) + 2] + 22) {
                                events[ev << 2] = 0;
                                continue;
                            }
                            if (frameCounter2 % 50 != 0 && frameCounter2 % 50 != 5)
                                continue;
                            if (playerX > events[(ev << 2) + 2] + 22)
                                spawnObject(1, events[(ev << 2) + 2] - 8,
                                          events[(ev << 2) + 3], 0, true);
                            else if (playerX < events[(ev << 2) + 2] - 22)
                                spawnObject(1, events[(ev << 2) + 2] + 8,
                                          events[(ev << 2) + 3], 12, true);
                            continue;
                        case 103:
                            if (!levelEnded && (!bossActive || entities[8] != 0))
                                break;
                            if (levelEnded)
                                events[ev << 2] = 0;
                            continue;
                        case 104:
                            if ((scrollX > events[ (ev << 2) + 2] &&
                                 events[ (ev << 2) + 3] == 0) ||
                                (scrollY < events[ (ev << 2) + 3] &&
                                 events[ (ev << 2) + 2] == 0)) {
                                if (stage!=4)
                                screenEffect(true);
                                events[ev << 2] = 0;
                                continue;
                            }
                            if (stage == 1) {
                                if (frameCounter2 % 8 == 0 &&
                                    frameCounter2 % 24 != 0) {
                                    screenEffect(false);
                                    continue;
                                }
                                if (frameCounter2 % 8 == 2)
                                    screenEffect(true);
                            } else if (stage == 4) {
                                if (frameCounter2 % 4 == 0)
                                    screenEffect(true);
                            }
                            continue;
                        case 105:
                            if (scrollX - 240 > events[ (ev << 2) + 2]) {
                                events[ev << 2] = 0;
                                continue;
                            }
                            j = events[ (ev << 2) + 1] >> 8 & 31;
                            if (frameCounter2 % 45 != 0 &&
                                (frameCounter2 % 45 != 5 ||
                                 (j != 15 && j != 18)) &&
                                (frameCounter2 % 45 != 10 || j != 18))
                                continue;
                            i = spawnObject(67, events[(ev << 2) + 2],
                                      events[(ev << 2) + 3], j, true);
                            if (i > 0)
                                entities[i*10+8]=1;
                            continue;
                        case 106:
                        case 107:
                            if (scrollY < events[(ev << 2) + 3])
                                events[ev << 2] = 0;
                            if (frameCounter2 % 30 == 0) {
                                j = random(8);
                                if ((events[ (ev << 2) + 1] & 255) == 106) {
                                    i = 8;
                                    j = 1;
                                } else {
                                    i = 8 + random(2);
                                }
                                if (j != 0) {
                                    j = findSpawnX(scrollY - 240, random(60) * 4);
                                    if (j > 0)
                                        spawnObject(i, j, scrollY - 240, 18, false);
                                    continue;
                                }
                                j = findSpawnX(scrollY, random(60) * 4);
                                if (j > 0)
                                    setObject(findFreeSlot(i, false), i, j, scrollY, 6, 8, 0, 0);
                            }
                            continue;
                        case 109:
                        case 115:
                            break;
                        case 110:
                            if (scrollX - 240 > events[ (ev << 2) + 2] + 20) {
                                events[ev << 2] = 0;
                                continue;
                            }
                            if (frameCounter2 % 45 != 0 && frameCounter2 % 45 != 5)
                                continue;
                            if (playerX > events[(ev << 2) + 2] + 20)
                                spawnObject(15, events[(ev << 2) + 2] - 20,
                                          events[(ev << 2) + 3], 0, true);
                            else if (playerX < events[(ev << 2) + 2] - 20)
                                spawnObject(15, events[(ev << 2) + 2] + 20,
                                          events[(ev << 2) + 3], 12, true);
                            continue;
                        case 111:
                            subStage = 0;
                            if (scrollX >= events[ (ev << 2) + 2]) {
                                events[ev << 2] = 0;
                                continue;
                            }
                            subStage += (frameCounter2 % 3 - 1) * 2;
                            continue;
                        case 112:
                            // toggle a pair of map tiles, moving down each time
                            if ((events[ (ev << 2) + 1] >> 8 & 31) % 4 == 0) {
                                if ((events[ (ev << 2) + 1] >> 8 &31) == 0) events[ev << 2] = 0;
                                i = events[(ev << 2) + 3] / 16 * mapWidth + events[(ev << 2) + 2] / 16;
                                events[(ev << 2) + 3] += 8;
                                if( frameData[i]==5) {
                                    frameData[i] = 0;
                                    frameData[i+1] = 0;
                                } else {
                                    frameData[i] = 5; frameData[i+1] = 5;
                                }
                            }
                            events[ (ev << 2) + 1] -= 256;
                            continue;
                        case 113:
                            if (scrollX > events[ (ev << 2) + 2]) {
                                events[ev << 2] = 0;
                                entities[230] = 0;
                                continue;
                            }

                            if (entities[230] != 51) {
                                entities[230] = 51;
                                entities[236] = 0;
                            }
                            continue;
                        case 114:
                            for (i = 24; i != 30 && events[(ev << 2) + 2] != 0; i++)
                                if (entities[i*10]==0) {
                                    events[(ev << 2) + 2]--;
                                    setObject(i, 15, scrollX - (1 - events[(ev << 2) + 2])*240, events[(ev << 2) + 3], events[(ev << 2) + 2]==1?12:0, 0, 0, 0);
                                }
                            events[ev << 2] = 0;
                            continue;
                        case 116:
                            if (frameCounter2 % 5 == 0) {
                                i = findFreeSlot( 71, true);
                                if (i != -1 && i <= 42) {
                                    setObject(i, 71, events[(ev << 2) + 2], 2756, 6, 0, 1, -(3+random(6)));
                                    events[ (ev << 2) + 3]--;
                                    if (events[ (ev << 2) + 3] == 0 || events[ (ev << 2) + 2] < (scrollX - 240))
                                        events[ev << 2] = 0;
                                }
                            }
                            continue;
                        case 117:
                            for (i=0; i<10; i++)
                                setObject(i, 54, events[(ev << 2) + 2]+i*16, events[(ev << 2) + 3],0,0,0,0);
                            phase = 10;
                            events[ev << 2] = 0;
                            continue;
                        case 118:
                            if (entities[190] != 55) {
                                try {
                                    spriteSheet2=null;
                                    System.gc();
                                    spriteSheet2 = Image.createImage("/s4e_");
                                } catch (Exception e) {
                                }
                                entities[190] = 55;
                                entities[196] = 0;
                                i = (events[ev<<2] & 0x3fff) - 240;
                                setObjectPosition(19, 1024-8, i);
                                continue;
                            }
                            if (playerY < (events[ev << 2] & 0x3fff) - 240 - 32 && bossHealth > scrollY) {
                                bossHealth = (short) ((events[ev << 2] & 0x3fff) - 240 - 24 + 0);
                                continue;
                            }
                            // move the view and object 19 together by 2 pixels per call
                            if (scrollY > events[ (ev << 2) + 3] && bossHealth < scrollY && scrollY <= (events[ev << 2] & 0x3fff) - 240 + 32) {
                                scrollY += 2;
                                bottomLimit += 2;
                                scrollView(3);
                                bossHealth -= 2;
                                if (jumpSpeed == 7)
                                    playerY -= 2;
                                setObjectPosition(19, 1024 - 8, bossHealth + 16 + 8);
                                autoScroll = false;
                                continue;
                            }
                            if (scrollY > events[ (ev << 2) + 3] && !levelEnded)
                                continue;
                            events[ev << 2] = 0;
                            autoScroll = true;
                            continue;
                        case 119:
                            // bits 9-15 of the type word count calls
                            events[ (ev << 2) + 1] += 2 << 8;
                            i = events[ (ev << 2) + 1] >> 9 & 127;
                            if (i == 50 || i == 60 || i == 70)
                                spawnObject(21, events[ (ev << 2) + 2], events[ (ev << 2) + 3], events[ (ev << 2) + 1] == 119 ? 0 : 12, true);
                            if (i == 100)
                                events[ (ev << 2) + 1] &= 511;
                            if (events[ (ev << 2) + 3] >= scrollY-32)
                                events[ev << 2] = 0;
                            continue;
                        default:
                            continue;
                    }
                    // 103, 109 and 115: spawn an object at one of the screen edges
                    if (stage == 3 && scrollX >= events[ (ev << 2) + 2]) {
                        events[ev << 2] = 0;
                        continue;
                    }
                    if ((frameCounter2 % 60 != 0 && frameCounter2 % 60 != 5 && frameCounter2 % 60 != 10) ||
                        (frameCounter2 % 60 == 5 && random(20) > 0) ||
                        (frameCounter2 % 60 == 10 && random(40) > 0))
                        continue;
                    j = random(2);
                    switch (events[ (ev << 2) + 1] & 255) {
                        case 103:
                            i = 1; break;
                        case 109:
                            i = 15; break;
                        case 115:
                            i = 7;
                            if (random(3) != 0)
                                events[ev << 2] = 0;
                            break;
                        default:
                            break;
                    }
                    if (j == 0) {
                        j = findSpawnY(scrollX, 240-16);
                        if (j > 0)
                            i = spawnObject(i, scrollX, j, 12, false);
                    } else {
                        j = findSpawnY(scrollX - 240, 240-16);
                        if (j > 0)
                            i = spawnObject(i, scrollX - 240, j, 0, false);
                    }
                    if (i != -1 && stage == 3 &&
                        tileAt((entities[(i * 10) + 1] << 8) +
                          (entities[(i * 10) + 2] & 255),
                          (entities[(i * 10) + 3] << 8) +
                          (entities[(i * 10) + 4] & 255)) ==
                        2) {
                        entities[ (i * 10) + 7] = 5;
                    }
                }
            }
        }

        public void updateMusic() {
            try {
                if (music != null) {
                    if (music.getState() == music.STARTED) {
                        music.stop();
                    } else if (music.getState() == music.REALIZED) {
                        music.prefetch();
                    }
                }
            } catch (Exception e) {
            }
        }

        public void playTrack(int i, String name) {
            if (!soundEnabled)
                return;
            musicName = name;
            try {
                if (music != null) {
                    if (music.getState() == music.STARTED) {
                        music.stop();
                        music.deallocate();
                        music.close();
                        music = null;
                    } else {
                        music.close();
                        music = null;
                    }
                }
                music=null;
                System.gc();
                
                music = Manager.createPlayer(new DataInputStream(
                        getClass().getResourceAsStream(
                                (new StringBuffer()).append("/")
                                .append(musicName).append("_").append(i)
                                .append(".mid").toString()
                                )
                        ), "audio/midi");
                music.realize();
                music.prefetch();
                // track 1 plays once, others loop
                if (i==1) music.setLoopCount(1); else music.setLoopCount(-1);
                music.start();
            } catch (Exception e1) {
            }
        }

        public void setObject(int kindObject, int matrixObject, int cameraX, int cameraY, int facingRight, int dx, int dy, int time) {
            if (kindObject<0)
                return;
            entities[kindObject * 10] = (byte) matrixObject;
            entities[kindObject * 10 + 1] = (byte) (cameraX >> 8);
            entities[kindObject * 10 + 2] = (byte) (cameraX & 255);
            entities[kindObject * 10 + 3] = (byte) ((cameraY) >> 8);
            entities[kindObject * 10 + 4] = (byte) (cameraY & 255);
            entities[kindObject * 10 + 5] = (byte) facingRight;
            entities[kindObject * 10 + 6] =  bossPattern[matrixObject - 1][0];
            entities[kindObject * 10 + 7] = (byte) dx;
            entities[kindObject * 10 + 8] = (byte) dy;
            entities[kindObject * 10 + 9] = (byte) time;
        }

        public int spawnObject(int kindObject, int cameraX, int cameraY, int facing,
                                 boolean stageEntity) {
            int idx = findFreeSlot( kindObject, stageEntity);
            if (idx >= 0) {
                setObject(idx, kindObject, cameraX, cameraY, facing, 0, 0, 0);
                return idx;
            }
            return -1;
        }

        // each group of object types has its own range of slots
        public int findFreeSlot( int kindObject, boolean stageEntity) {
            int indexMin = 0, indexMax = 60;
            if (kindObject < 46 && kindObject != 16 && kindObject != 18) {
                if (kindObject == 21)
                    indexMin = 20;
                else
                    indexMin = 10;
                if (stageEntity)
                    indexMax = 30;
                else
                    indexMax = 20;
            } else if (kindObject < 66)
                indexMax = 10;
            else if (kindObject < 86) {
                indexMin = 30;
                indexMax = 47;
            } else if (kindObject < 96) {
                indexMin = 47;
                indexMax = 47 + 3;
            } else {
                indexMin = 50;
                if (!stageEntity)
                    indexMax = indexMin + 8;
            }
            for (int i = indexMin; i < indexMax; i++)
                if (entities[i*10]==0)
                    return i;
            return -1;
        }

        public int spawnAimed(int kindObject1, int kindObject2,
                               int firstX, int firstY, int angle, boolean deactive2) {
            spawnObject(kindObject1, firstX, firstY, angle, true);
            return spawnHidden(kindObject2, firstX, firstY, deactive2);
        }

        public int spawnHidden(int kindObject, int firstX, int firstY,
                                 boolean stageEntity) {
            int is = spawnObject(kindObject, firstX, firstY, 0, stageEntity);
            if (is > 0)
                entities[is*10+7] = -1;
            return is;
        }

        // direction from (x, y) to (endX, endY) in 24 steps; slope thresholds are tangents * 1000
        public int computeDirection(int x, int y, int endX, int endY) {
            int gradient = 10000;
            if (x != endX) {
                gradient = abs(y - endY) * 1000 / abs(endX - x);
            }
            int octaveAngle;
            if (gradient < 132)
                octaveAngle = 0;
            else if (gradient < 414)
                octaveAngle = 1;
            else if (gradient < 767)
                octaveAngle = 2;
            else if (gradient < 1303)
                octaveAngle = 3;
            else if (gradient < 2414)
                octaveAngle = 4;
            else if (gradient < 7596)
                octaveAngle = 5;
            else
                octaveAngle = 6;
            if (endX > x&& y >= endY)
                return octaveAngle;
            else if (x >= endX &&y > endY)
                return 12 - octaveAngle;
            else if (endX > x &&y < endY)
                return (24 - octaveAngle) % 24;
            else
                return 12 + octaveAngle;
        }

        public int quantizeDirection(int angle) {
            return (((angle + 1) % 24) / 3) * 3;
        }

        public void setObjectPosition(int kindObject, int firstX, int firstY) {
            entities[kindObject * 10 + 1] = (byte) (firstX >> 8);
            entities[kindObject * 10 + 2] = (byte) (firstX & 255);
            entities[kindObject * 10 + 3] = (byte) ((firstY) >> 8);
            entities[kindObject * 10 + 4] = (byte) (firstY & 255);
        }
    }
}

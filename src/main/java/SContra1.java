import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import java.io.DataInputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

public class SContra1 extends MIDlet {
    Display display;
    GameCanvas canvas;
    Thread gameThread;
    
    public SContra1() {
        display = Display.getDisplay(this);
        canvas = new GameCanvas();
    }
    
    public void startApp() {
        display.setCurrent(canvas);
        if (gameThread == null) {
            gameThread = new Thread(canvas);
            gameThread.start();
        }
    }
    
    public void pauseApp() {
        if (canvas.state == 5) {
            canvas.stopSound();
            canvas.justPaused = true;
            canvas.setState(7);
        }
    }
    
    public void destroyApp(boolean flag) {
    }
    
    // 游戏画布类
     class GameCanvas extends FullCanvas implements Runnable {
        
        // 显示参数
        int screenWidth, screenHeight, offsetX, offsetY;
        
        // 输入控制
        int keyState;
        int releasedKey;
        
        // 渲染缓冲
        Image backBuffer;
        Graphics backGraphics;
        Image frameBuffer;
        Graphics frameGraphics;
        public DirectGraphics directGraphics;
        
        // 图像资源
        Image tileImage, effectImage, playerImage, stageEnemyImage, enemyImage, bulletImage;
        Image auxImage, bossImage, titleImage, fontImage, digitImage, overlayImage;
        Image[] helpImages;
        Image meImage;
        
        // 状态标志
        boolean soundEnabled;
        boolean justPaused;
        byte state;
        boolean exiting, introRunning, bossActive, rightScrollLocked, upScrollLocked, autoScroll, blink, topDown, quitRequested;
        boolean mirrored, fast, hasBoss, hasScroll, flash, levelEnded;
        
        // 计数器
        int stateFrame, ticks, dataPos;
        byte cursor;
        int comboStep;
        byte stage;
        int playerX, playerY;
        byte action, eventLimit, frame, weapon, bossCounter, laserShots, lives;
        int score;
        byte cooldown;
        short groundY;
        byte burstShots, nextEvent, shakeX;
        byte eventIndex, eventTimer;
        
        // 随机数
        long randomSeed;
        
        // 分数
        int highScore;
        
        // 滚动
        int mapWidth, mapHeight, scrollX, scrollY, bottomLimit;
        
        // 游戏数据
        byte[] data, mapData, tileCache, tileData;
        //5 shorts per bullet: type, x, y, direction (0-23), extra
        // Five shorts per actor: type, x, y, direction, timer
        /*
         * 4 shorts per event:
         * 0 - trigger: bit 14 set compares scrollX, else scrollY, with the low 14 bits; 0 = done
         * 1 - type (low 8 bits), parameter (bits 8-12)
         * 2 - x
         * 3 - y
         */
        // cosine in thousandths, 15-degree steps from 0 to 90
        short[] bullets, events, cosineTable;
        /*
         * 10 bytes per object slot:
         * 0 - type (0 = free slot)
         * 1-2 - x (high, low byte)
         * 3-4 - y (high, low byte)
         * 5 - direction
         * 6 - state, starts from typeData[type - 1][0]
         * 7-9 - parameters
         */
        // 60 records of 10 bytes: type, x (2), y (2), direction, health, frame, state, timer
        // Entity slots of 10 bytes each: [0] type, [1..2] x, [3..4] y, [5] direction, [7] frame, [8] state, [9] timer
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
        // entity slots of 10 bytes: [0] type, [5] direction, [8] phase, [9] timer
        byte[] entities;
        byte[] backgroundFrames;
        byte[][] extraFrames;
        byte[] playerData;
        byte[][] playerParts, animations;
        //5 bytes per frame, bytes 3 and 4 hold the muzzle offset
        byte[] hitBoxes, frameData, effectData;
        byte[][] effectAnims, explosionSequences;
        byte[] enemyFrames;
        byte[][] enemyAnims, enemySequences;
        byte[] bossFrames;
        byte[][] bossParts;
        byte[] shotData;
        byte[][] shotAnims, shotSequences, typeData;
        
        public Player music;
        String musicName;
        
        // 事件处理 - 按键按下
        public void keyPressed(int key) {
            keyState |= mapKey(key);
        }
        
        // 事件处理 - 按键释放
        public void keyReleased(int key) {
            int x = mapKey(key);
            releasedKey = x;
            keyState &= ~x;
        }
        
        // 按键映射
        private int mapKey(int key) {
            int action = 0;
            switch (key) {
                case -7: action = 512; break; // 软键2
                case -6: action = 256; break; // 软键1
                case KEY_NUM1: action = 5;   break;
                case KEY_NUM2: action = 1;   break;
                case KEY_NUM3: action = 9;   break;
                case KEY_NUM4: action = 4;   break;
                case KEY_NUM5: action = 16;  break;
                case KEY_NUM6: action = 8;   break;
                case KEY_NUM7: action = 6;   break;
                case KEY_NUM8: action = 2;   break;
                case KEY_NUM9: action = 10;  break;
                case KEY_NUM0: action = 32;  break;
                case KEY_STAR: action = 64;  break;
                case KEY_POUND: action = 128; break;
                default:
                    switch (getGameAction(key)) {
                        case UP: action = 1;  break;
                        case DOWN: action = 2;  break;
                        case LEFT: action = 4;  break;
                        case RIGHT: action = 8;  break;
                        case FIRE: action = 16; break;
                    }
            }
            return action;
        }
        
        // 读取资源文件
        public byte[] readResource(String path) {
            byte[] bytes = null;
            try {
                InputStream is = getClass().getResourceAsStream(path);
                DataInputStream dis = new DataInputStream(is);
                int length = (dis.readByte() & 0xFF) << 8;
                length += dis.readByte() & 0xFF;
                bytes = new byte[length];
                dis.readFully(bytes);
                dis.close();
                return bytes;
            } catch (Exception e) {
                bytes = null;
            }
            return bytes;
        }
        
        // 加载数据文件
        public byte[] loadCompressed(String path) {
            data = null;
            data = readResource(path);
            dataPos = 0;
            return readBlock();
        }
        
        // 读取数据块
        public byte[] readBlock() {
            byte[] bytes = null;
            int length = (data[dataPos++] & 0xFF) << 8;
            length += data[dataPos++] & 0xFF;
            bytes = new byte[length];
            for (int i = 0; i < bytes.length; i++)
                bytes[i] = data[dataPos++];
            return bytes;
        }
        
        // 读取字节数组数组
        public byte[][] readByteArrays() {
            int count = data[dataPos++] & 0xFF;
            byte[][] arrays = new byte[count][];
            for (int i = 0; i < arrays.length; i++) {
                int length = data[dataPos++] & 0xFF;
                if (length == 0) {
                    continue;
                }
                arrays[i] = new byte[length];
                for (int j = 0; j < arrays[i].length; j++) {
                    arrays[i][j] = data[dataPos++];
                }
            }
            return arrays;
        }
        

        // 加载分数
        public boolean loadScore() {
            try {
                RecordStore rs = RecordStore.openRecordStore("contra1", true);
                if (rs.getNumRecords() == 0) {
                    highScore = 20000;
                    
                    byte[] recordData = {1, 0, 0, 78, 32};
                    rs.addRecord(recordData, 0, recordData.length);
                    rs.closeRecordStore();
                    return true;
                }
                
                byte[] recordData = rs.getRecord(1);
                rs.closeRecordStore();
                
                highScore = (recordData[1] & 0xFF) << 24;
                highScore += (recordData[2] & 0xFF) << 16;
                highScore += (recordData[3] & 0xFF) << 8;
                highScore += recordData[4] & 0xFF;
                
                if (recordData[0] != 1)
                    return false;
                else
                    return true;
            } catch (Exception e) {
                return true;
            }
        }
        
        // 保存分数
        public void saveScore() {
            try {
                RecordStore rs = RecordStore.openRecordStore("contra1", false);
                byte[] recordData = new byte[5];
                if (soundEnabled) {
                    recordData[0] = 1;
                }
                recordData[1] = (byte) ((highScore >> 24) & 0xFF);
                recordData[2] = (byte) ((highScore >> 16) & 0xFF);
                recordData[3] = (byte) ((highScore >> 8) & 0xFF);
                recordData[4] = (byte) (highScore & 0xFF);
                rs.setRecord(1, recordData, 0, recordData.length);
                rs.closeRecordStore();
            } catch (Exception e) {}
        }
        
        // 释放图像
        public void clearImages() {
            tileImage = null;
            playerImage = null;
            bossImage = null;
            stageEnemyImage = null;
            enemyImage = null;
            auxImage = null;
            meImage = null;
        }
        
        // 生成随机数
        public int random(int max) {
            randomSeed = randomSeed * 214013L + 2531011L;
            return (int)((randomSeed >> 16) & 0x7FFF) % max;
        }
        
        // 正弦函数
        public int sine(int angle) {
            if (angle < 6)
                return cosineTable[6 - angle];
            else if (angle < 12)
                return cosineTable[angle - 6];
            else if (angle < 18)
                return -cosineTable[18 - angle];
            else 
                return -cosineTable[angle - 18];
        }
        
        // 余弦函数
        public int cosine(int angle) {
            if (angle < 6)
                return cosineTable[angle];
            else if (angle < 12)
                return -cosineTable[12 - angle];
            else if (angle < 18)
                return -cosineTable[angle - 12];
            else
                return cosineTable[24 - angle];
        }
        
        // 绝对值
        public int abs(int value) {
            if (value > 0) {
                return value;
            }
            return -value;
        }
        
        // 设置软键
        public void setSoftKeys(String left, String right) {
        }
        
        // 绘制数字
       public void drawNumber(Graphics g, int num, int x, int y, boolean showZeros) {
    int showDigits = 0;
    if (showZeros) showDigits = 7;
    while (true) {
        g.setClip(offsetX + x - 8, offsetY + y, 8, 8);
        g.drawImage(digitImage, offsetX + x - 8 - (num % 10) * 8, offsetY + y, 0);
        x = x - 8;
        num /= 10;
        showDigits--;
        if (showDigits == 0) showZeros = false;
        if (num == 0 && !showZeros) break;
    }
}
        
        // 绘制生命值
        public void drawLives(Graphics g){
    for (int i = 0; i < 4; i++) {
        if (lives > i) { 
            g.setClip(offsetX + 20 + i * 12, offsetY + 15, 8, 16);
            g.drawImage(effectImage, offsetX + i * 12 - 76, offsetY - 1, 0);
        }
    }
    g.setClip(0, 0, screenWidth, screenHeight);
}
        
        // 水平翻转绘制裁剪图像
        public void drawClipped(Graphics g, Image image, int srcX, int srcY, int w, int h, int reserved, int dstX, int dstY, int reservedFlags) {
    g.setClip(dstX, dstY, w, h);
    directGraphics.drawImage(image, dstX - (image.getWidth() - srcX - w), dstY - srcY, 0, DirectGraphics.FLIP_HORIZONTAL);
}
        
        // 碰撞检测
        public boolean intersects(int left1, int right1, int top1, int bottom1, int left2, int right2, int top2, int bottom2) {
            return ((left1 <= right2) && (right1 >= left2) && (top1 <= bottom2) && (bottom1 >= top2));
        }
        
        // 操作说明画面
        public void updateSplash() {
            if (stateFrame == 1) {
                try {
                    overlayImage = Image.createImage("/move");
                } catch (Exception e) {}
            }
            if (stateFrame == 15) {
                setState(-1);
            }
            stateFrame++;
        }
        
        // 开场图标画面
        public void updateLogo() {
            if (stateFrame == 1) {
                try {
                    overlayImage = Image.createImage("/sp");
                } catch (Exception e) {}
            }
            if (stateFrame == 15) {
                setState(0);
            }
            stateFrame++;
        }
        
        // 加载资源
        public void loadResources() {
            try {
                switch (stateFrame) {
                    case 1:
                        soundEnabled = loadScore();
                        overlayImage = Image.createImage("/l0");
                        break;
                    case 2:
                        effectImage = Image.createImage("/ef");
                        effectData = loadCompressed("eff");
                        effectAnims = readByteArrays();
                        explosionSequences = readByteArrays();
                        break;
                    case 3:
                        bulletImage = Image.createImage("/bu");
                        
                        shotData = loadCompressed("eb");
                        shotAnims = readByteArrays();
                        
                        shotSequences = readByteArrays();
                        break;
                    case 4:
                        overlayImage = null;
                        overlayImage = Image.createImage("/l1");
                        break;
                    case 6:
                        enemyFrames = loadCompressed("e");
                        enemyAnims = readByteArrays();
                        enemySequences = readByteArrays();
                        
                        hitBoxes = loadCompressed("i");
                        
                        frameData = readBlock();
                        typeData = readByteArrays();
                        break;
                    case 8:
                        overlayImage = null;
                        overlayImage = Image.createImage("/l2");
                        break;
                    case 12:
                        overlayImage = null;
                        overlayImage = Image.createImage("/l3");
                        break;
                }
                stateFrame++;
                if (stateFrame >= 20) {
                    overlayImage = null;
                    setState(1);
                }
            } catch (Exception e) {}
            System.gc();
        }
        
        // 绘制加载画面
        public void drawSplash(Graphics g) {
            g.setColor(0xFFFFFF);
            g.fillRect(0, 0, screenWidth, screenHeight);
            g.drawImage(overlayImage, screenWidth / 2, screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
        }
        
        // 初始化帮助
        public void initHelp() {
            cursor = 0;
            setSoftKeys(null, null);
        }
        
        // 处理帮助界面输入
        public void updateHelp() {
            if ((keyState & 4) != 0) {
                cursor = 0;
            }else{
                if ((keyState & 8) != 0) {
                    cursor = 1;
                }
            }
            if ((keyState & 16) != 0) {
                state = 1;
                setSoftKeys("确定", null);
                keyState = 0;
            }
        }
        
        // 绘制帮助界面
        public void drawHelp(Graphics g) {
            g.setColor(0x000000);
            g.fillRect(0, 0, screenWidth, screenHeight);
            g.drawImage(helpImages[cursor], screenWidth / 2, screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
        }
        
        // 初始化选项
        public void initOptions() {
            cursor = 0;
            setSoftKeys(null, null);
        }
        
        // 处理选项输入
        public void updateOptions() {
            if ((keyState & 1) != 0) {
                keyState = 0;
                cursor = 0;
            }else{
                if ((keyState & 2) != 0) {
                    keyState = 0;
                    cursor = 1;
                }else{
                    if ((keyState & 16) != 0) {
                        keyState = 0;
                        if (cursor == 0) {
                            soundEnabled = !soundEnabled;
                        }else{
                            setSoftKeys("确定", null);
                            state = 1;
                            saveScore();
                        }
                    }
                }
            }
        }
        
        // 绘制选项界面
        public void drawOptions(Graphics g) {
            g.setColor(0x000000);
            g.fillRect(0, 0, screenWidth, screenHeight);
            g.setClip(offsetX + 104, offsetY + 70, 32, 13);
            g.drawImage(fontImage, offsetX + 104 - 32, offsetY + 70, 0);

            g.setClip(offsetX + 70, offsetY + 110, 32, 13);
            g.drawImage(fontImage, offsetX + 70 - 128, offsetY + 110, 0);
            
            g.setClip(offsetX + 160, offsetY + 110, 16, 13);
            g.drawImage(fontImage, offsetX + 160 - (soundEnabled ? 0 : 160), offsetY + 110 - (soundEnabled ? 0 : 26), 0);
            
            g.setClip(offsetX + 70, offsetY + 140, 32, 13);
            g.drawImage(fontImage, offsetX + 70, offsetY + 140 - 26, 0);
            
            g.setClip(offsetX + 55, offsetY + 112 + cursor * 30, 8, 8);
            g.drawImage(fontImage, offsetX + 55 - 160, offsetY + 112 + cursor * 30, 0);
        }
        
        // 初始化菜单
        public void initTitle() {
            cursor = 0;
            ticks = 0;
            comboStep = 0;
            resetGame();
            setSoftKeys("确定", null);
            try {
                titleImage = Image.createImage("/t1");
                fontImage = Image.createImage("/f1");
                overlayImage = Image.createImage("/t5");
                helpImages[0] = Image.createImage("/help1.png");
                helpImages[1] = Image.createImage("/help2.png");
            } catch (Exception e) {}
        }
        
        // 更新标题
        public void updateTitle() {
            try {
                if (stateFrame < 75) {
                    if (keyState != 0) {
                        stateFrame = 75;
                        keyState = 0;
                        overlayImage = Image.createImage("/t2");
                    }else{
                        stateFrame++;
                    }
                    if (stateFrame == 62) {
                        overlayImage = Image.createImage("/t4");
                    }else{
                        if (stateFrame == 65) {
                            overlayImage = Image.createImage("/t3");
                        }else{
                            if (stateFrame == 69) {
                                overlayImage = Image.createImage("/t2");
                    }}}
                }else{
                    if (stateFrame == 75) {
                        if (releasedKey == 8 && comboStep == 0) {
                            comboStep++;
                            ticks = 15;
                            releasedKey = 0;
                        }else{
                            if (releasedKey == 4 && comboStep == 1) {
                                comboStep++;
                                ticks = 15;
                                releasedKey = 0;
                            }else{
                                if (releasedKey == 2 && comboStep == 2) {
                                    comboStep++;
                                    ticks = 15;
                                    releasedKey = 0;
                                }else{
                                    if (releasedKey == 1 && comboStep == 3) {
                                        comboStep++;
                                        ticks = 15;
                                        releasedKey = 0;
                                    }else{
                                        if (releasedKey == 64 && comboStep == 4) {
                                            comboStep++;
                                            ticks = 15;
                                            releasedKey = 0;
                                        }else{
                                            if (releasedKey == 128 && comboStep == 5) {
                                                comboStep++;
                                                ticks = 15;
                                                releasedKey = 0;
                                            }else{
                                                if (comboStep != 6 && (releasedKey != 0 || ticks == 0)) {
                                                    comboStep = 0;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        if (ticks > 0) {
                            ticks--;
                        }
                        if ((keyState & 1) != 0) {
                            keyState = 0;
                            cursor--;
                            if (cursor < 0) {
                                cursor = 0;
                            }
                        }else{
                            if ((keyState & 2) != 0) {
                                keyState = 0;
                                cursor++;
                                if (cursor > 3) {
                                    cursor = 3;
                                }
                            }else{
                                if ((keyState & 16) != 0 || (keyState & 256) != 0) {
                                    keyState = 0;
                                    if (cursor == 3) {
                                        exiting = true;
                                        quitRequested = true;
                                        gameThread = null;
                                        destroyApp(false);
                                        notifyDestroyed();
                                    }else{
                                        if (cursor == 0) {
                                            stateFrame++;
                                            // 秘籍输入完成则获得额外生命
                                            if (comboStep == 6) {
                                                lives = 29;
                                            }
                                            comboStep = 1;
                                        }else{
                                            setState(4 - cursor);
                                        }
                                    }
                                }
                            }
                        }
                    }else{
                        stateFrame++;
                        if (stateFrame > 140) {
                            setState(4);
                        }
                    }
                }
            } catch (Exception e) {}
    }
        
        // 绘制标题
        public void drawTitle(Graphics g) {
            g.setColor(0x000000);
            g.fillRect(0, 0, screenWidth, screenHeight);
            if (stateFrame < 60) {
                g.setClip(offsetX + 22, offsetY + 240 - (stateFrame * 3), 193, 38);
                g.drawImage(titleImage, offsetX + 22, offsetY + 240 - (stateFrame * 3), 0);
            }else{
                g.drawImage(overlayImage, offsetX + 22 + 109, offsetY + 240 - 211, 0);
                g.setClip(offsetX + 22, offsetY + 60, 193, 38);
                g.drawImage(titleImage, offsetX + 22, offsetY + 60, 0);
                if (stateFrame >= 75) {
                    for (int i = 0; i < 4; i++){
                        if (stateFrame > 75 && (stateFrame / 4) % 2 == 0 && i == 0) {
                        }else{
                            g.setClip(offsetX + 104, offsetY + 120 + i * 20, 32, 13);
                            g.drawImage(fontImage, offsetX + 104 - i * 32, offsetY + 120 + i * 20, 0);
                    }}
                    g.setClip(offsetX + 90, offsetY + 122 + cursor * 20, 8, 8);
                    g.drawImage(fontImage, offsetX + 90 - 160, offsetY + 122 + cursor * 20, 0);
                    g.setClip(offsetX + 23, offsetY + 210, 193, 10);
                    g.drawImage(titleImage, offsetX + 23, offsetY + 210 - 39, 0);
            }}
            g.setClip(0, 0, screenWidth, screenHeight);
            g.setColor(0x000000);
            g.fillRect(0, offsetY + 240, screenWidth, offsetY);
            g.setClip(offsetX + 2, offsetY + 240, 32, 13);
            g.drawImage(fontImage, offsetX + 2 - 96, offsetY + 240 - 13, 0);
        }
        
        // 下一关
        public void nextStage() {
            stateFrame = 1;
            stage++;
            setSoftKeys(null, null);
            try {
                fontImage = Image.createImage("/f1");
                digitImage = Image.createImage("/f2");
            } catch (Exception e) {}
        }
        
        // 加载关卡
        public void loadStage() {
            try {
                if (stateFrame == 19) {                    
                    titleImage = null;
                    overlayImage = null;
                    helpImages[0] = null;
                    helpImages[1] = null;
                    digitImage = null;
                    musicName = null;
                    
                    clearImages();
                    
                    System.gc();
                                        
                    initLevelData();
                    events = loadEvents();
                    
                    levelEnded = false;
                    bossActive = false;
                    rightScrollLocked = false;
                    upScrollLocked = false;
                    autoScroll = true;
                    hasBoss = false;
                    bossCounter = 0;
                    laserShots = 0;
                    cooldown = 40;
                    ticks = 0;
                    keyState = 0;
                    
                    tileImage = Image.createImage("/m" + stage);
                    stageEnemyImage = Image.createImage("/s" + stage);
                    switch (stage) {
                        case 1:
                            weapon = 1;
                            fast = false;
                            topDown = false;
                            action = 10;
                            playerX = 120;
                            playerY = 380;
                            frame = 2;
                            bottomLimit = 720;
                            meImage = Image.createImage("/me");
                            mirrored = true;
                            introRunning = true;
                            setScroll(0, 16);
                            
                            break;
                        case 2:
                            topDown = true;
                            action = 15;
                            mirrored = false;
                            frame = 2;
                            playerX = 160;
                            playerY = 2952;
                            bottomLimit = 2976;
                            setScroll(0, 171);
                            
                            break;
                        case 3:
                            topDown = false;
                            action = 8;
                            hasScroll = true;
                            mirrored = false;
                            shakeX = 0;
                            nextEvent = 0;
                            playerX = 72;
                            playerY = 120;
                            frame = 0;
                            bottomLimit = 240;
                            setScroll(0, 0);
                            
                            break;
                        case 4:
                            topDown = false;
                            upScrollLocked = true;
                            action = 8;
                            hasScroll = true;
                            mirrored = false;
                            playerX = 72;
                            playerY = 2776;
                            frame = 0;
                            bottomLimit = 2896;
                            setScroll(0, 166);
                            
                            break;
                    }
                    if (topDown) {
                        playerImage = Image.createImage("/p_");
                        enemyImage = null;
                    }else{
                        playerImage = Image.createImage("/pl");
                        enemyImage = Image.createImage("/en");
                    }
                    auxImage = Image.createImage("/s" + stage + "e");
                    
                    playerData = loadCompressed("p");
                    
                    playerParts = readByteArrays();
                    animations = readByteArrays();
                    
                    bossFrames = loadCompressed("b" + stage);
                    
                    bossParts = readByteArrays();
                    
                    if (stage % 2 == 1) {
                        backgroundFrames = loadCompressed("ex" + stage);
                        extraFrames = readByteArrays();
                    } else {
                        backgroundFrames = null;
                        extraFrames = null;
                    }
                            
                    data = null;
                    System.gc();
                    
                    for (int i = 0; i < 60; i++) {entities[i * 10] = 0;}
                    for (int i = 0; i < 15; i++) {bullets[i * 5] = 0;}
                    
                    frameGraphics.drawImage(backBuffer, -(scrollX % 256) - 16, -(scrollY % 256) - 16, 0);
                    frameGraphics.drawImage(backBuffer, -(scrollX % 256) + 256 - 16, -(scrollY % 256) - 16, 0);
                    frameGraphics.drawImage(backBuffer, -(scrollX % 256) - 16, -(scrollY % 256) + 256 - 16, 0);
                    frameGraphics.drawImage(backBuffer, -(scrollX % 256) + 256 - 16, -(scrollY % 256) + 256 - 16, 0);
            }} catch (Exception e) {}
            stateFrame++;
            if (stateFrame >= 20) {
                setState(5);
            }
        }
        
        // 绘制关卡信息
        public void drawStageCard(Graphics g) {
            g.setColor(0x000000);
            g.fillRect(0, 0, screenWidth, screenHeight);
            g.setClip(offsetX + 50, offsetY + 60, 32, 13);
            g.drawImage(fontImage, offsetX + 50 - 32, offsetY + 60 - 13, 0);

            drawNumber(g, score, 190, 63, true);
            
            g.setClip(offsetX + 50, offsetY + 78, 8, 16);
            g.drawImage(effectImage, offsetX + 50 - 96, offsetY + 78 - 16, 0);
            
            g.setClip(offsetX + 66, offsetY + 83, 8, 8);
            g.drawImage(digitImage, offsetX + 66 - 80, offsetY + 83, 0);
            
            drawNumber(g, lives + 1, 98, 83, false);
            
            g.setClip(offsetX + 50, offsetY + 100, 48, 13);
            g.drawImage(fontImage, offsetX + 50, offsetY + 100 - 13, 0);
            
            drawNumber(g, highScore, 190, 103, true);
            
            g.setClip(offsetX + 96, offsetY + 160, 16, 13);
            g.drawImage(fontImage, offsetX + 96 - 64, offsetY + 160 - 13, 0);
            
            g.setClip(offsetX + 112, offsetY + 160, 16, 13);
            g.drawImage(fontImage, offsetX + 112 - (1 + stage) * 16, offsetY + 160 - 26, 0);
            
            g.setClip(offsetX + 128, offsetY + 160, 16, 13);
            g.drawImage(fontImage, offsetX + 128 - 160, offsetY + 160 - 26, 0);
        }
        
        // 进入游戏结束画面
        public void initGameOver() {
            clearImages();            
            ticks = 0;
            setSoftKeys(null, null);
            saveScore();
            try {
                fontImage = Image.createImage("/f1");
                digitImage = Image.createImage("/f2");
            } catch (Exception e) {}
            playTrack(1, "over");
        }
        
        // 更新游戏结束界面
        public void updateGameOver() {
            ticks++;
            if ((keyState & 16) != 0 && ticks >= 50) {
                keyState = 0;
                setState(1);
            }
        }
        
        // 绘制游戏结束
        public void drawGameOver(Graphics g) {
            g.setColor(0x000000);
            g.fillRect(0, 0, screenWidth, screenHeight);
            g.setClip(offsetX + 50, offsetY + 60, 32, 13);
            g.drawImage(fontImage, offsetX + 50 - 32, offsetY + 60 - 13, 0);
            
            drawNumber(g, score, 190, 63, true);
            
            g.setClip(offsetX + 50, offsetY + 80, 48, 13);
            g.drawImage(fontImage, offsetX + 50, offsetY + 80 - 13, 0);
            
            drawNumber(g, highScore, 190, 83, true);
            
            g.setClip(offsetX + 88, offsetY + 120, 64, 13);
            g.drawImage(fontImage, offsetX + 88 - 96, offsetY + 120 - 26, 0);
            if ((ticks % 10 < 5) && ticks >= 50) {
                g.setClip(offsetX + 72, offsetY + 180, 96, 13);
                g.drawImage(fontImage, offsetX + 72 - 80, offsetY + 180 - 13, 0);
            }
        }
        
        // 处理暂停输入
        public void updatePause() {
            if ((keyState & 1) != 0) {
                cursor = 0;
            }else{
                if ((keyState & 2) != 0) {
                    cursor = 1;
                }else{
                    if ((keyState & 16) != 0 || (keyState & 256) != 0) {
                        if (cursor == 0) {
                            keyState = 0;
                            setState(5);
                        }else{
                            clearImages();
                            keyState = 0;
                            saveScore();
                            setState(1);
                    }}else{
                        if ((keyState & 512) != 0) {
                            keyState = 0;
                            setState(5);
            }}}}
            if (justPaused) {
                justPaused = false;
                String track = musicName;
                playTrack(1, "pause");
                musicName = track;
            }
        }
        
        // 显示退出菜单
        public void initPause() {
            cursor = 0;
            setSoftKeys("确定", "返回");
        }


        boolean invincible;

        byte shakeY;

        byte[] tileMap;

        byte[] collision;


        public void drawPause(Graphics graphics) {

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
            weapon = 1;
            lives = 9;
            score = 0;
            ticks = 0;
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
                justPaused = true;
                keyState = 0;
                setState(7);
                return;
            }
            if (soundEnabled) {
                if (!levelEnded) {
                    if (music.getState() != Player.STARTED) {
                        playTrack(2, musicName);
                    }
                } else if ((musicName.equals(new StringBuffer().append("boss").append(stage).toString()) || musicName.equals("boss2")) && !bossActive) {
                    playTrack(1, "win");
                }
            }
            ticks++;
            if (introRunning) {
                updateIntro();
            } else {
                if (levelEnded && !bossActive) {
                    updateLevelExit();
                } else if (topDown) {
                    updateTopDown();
                } else {
                    updatePlayer();
                }
                updateBullets(true);
                updateBullets(false);
                fireBullet(false, playerX, playerY);
                processEvents();
                updateEntities();
            }
        }


        public void drawGame(Graphics graphics) {

            if (stage == 3 && scrollX == 5024 && bossActive && entities[8] == 0) {
                frameGraphics.drawImage(backBuffer, 0, 0, 0);
            } else {
                frameGraphics.drawImage(backBuffer, -(scrollX % 256) - 16, -(scrollY % 256) - 16, 0);
                frameGraphics.drawImage(backBuffer, -(scrollX % 256) + 240, -(scrollY % 256) - 16, 0);
                frameGraphics.drawImage(backBuffer, -(scrollX % 256) - 16, -(scrollY % 256) + 240, 0);
                frameGraphics.drawImage(backBuffer, -(scrollX % 256) + 240, -(scrollY % 256) + 240, 0);
            }
            if (introRunning || ticks <= 100) {
                drawIntro(graphics);
            }
            drawEntities(graphics);
            drawBullets(graphics);
            drawPlayer(graphics);
            if (stage == 3) {
                redrawEventTiles();
            }
            graphics.drawImage(frameBuffer, offsetX + shakeX, offsetY + shakeY, 0);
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
                if (ticks == 5 || ticks == 12 || ticks == 32 || ticks == 48) {
                    flashTiles(false);
                } else if (ticks == 7 || ticks == 14 || ticks == 34 || ticks == 50) {
                    flashTiles(true);
                }
                if (ticks == 45) {
                    mirrored = false;
                    playerY += 4;
                    playerX = 112;
                } else if (ticks >= 57) {
                    introRunning = false;
                    action = 8;
                    playerX = 108;
                    frame = 0;
                } else if (ticks > 39) {
                    playerY += 8;
                }
                if (ticks > 45) {
                    mirrored = false;
                    playerX = 112;
                    if (playerY >= scrollY - 48) {
                        scroll(4);
                        scroll(4);
                    }
                }
                if (ticks >= 39 && cooldown != 0) {
                    cooldown--;
                }
            }
        }


        public void drawIntro(Graphics graphics) {

            if (stage == 1 && !bossActive) {
                for (int i = 0; i < extraFrames[0].length / 3; i++) {
                    byte part = extraFrames[0][i * 3];
                    int x = 38 - scrollX + 240 + extraFrames[0][i * 3 + 1];
                    int y = 310 - scrollY + 240 + (extraFrames[0][i * 3 + 2] & 0xFF);
                    frameGraphics.setClip(x, y, backgroundFrames[part * 4 + 2], backgroundFrames[part * 4 + 3]);
                    frameGraphics.drawImage(auxImage, x - backgroundFrames[part * 4 + 0], y - backgroundFrames[part * 4 + 1], 0);
                }
                int frameIndex = ticks % 3 + 1;
                int x = 38 - scrollX + 240 + extraFrames[frameIndex][1];
                int y = 310 - scrollY + 240 + extraFrames[frameIndex][2];
                byte part = extraFrames[frameIndex][0];
                frameGraphics.setClip(x, y, backgroundFrames[part * 4 + 2], backgroundFrames[part * 4 + 3]);
                frameGraphics.drawImage(auxImage, x - backgroundFrames[part * 4 + 0], y - backgroundFrames[part * 4 + 1], 0);
                frameGraphics.setClip(0, 0, 240, 240);
                if (ticks >= 100) {
                    auxImage = null;
                    System.gc();
                }
            }
        }


        public void initLevelData() {

            tileMap = readResource(new StringBuffer().append("/").append(stage).append("m").toString());
            byte[] header = readResource(new StringBuffer().append("/h").append(stage).toString());
            mapWidth = ((header[0] & 0xFF) << 8) + (header[1] & 0xFF);
            mapHeight = ((header[2] & 0xFF) << 8) + (header[3] & 0xFF);
            groundY = (short) ((mapHeight + 5) * 16);
            collision = new byte[header.length - 4];
            System.arraycopy(header, 4, collision, 0, header.length - 4);
            System.gc();
        }


        public int tileAt(int x, int y) {

            try {
                if (x >> 4 >= mapWidth) {
                    return 0;
                }
                // two bits per 8x8 quarter of a 16x16 tile
                return collision[(x >> 4) + (y >> 4) * mapWidth] >> 6 - (((x & 0xF) >> 3) + ((y & 0xF) >> 3 << 1) << 1) & 0x03;
            } catch (Exception e) {
                return 0;
            }
        }


        public int findSpawnX(int y, int distance) {

            for (int i = scrollX - distance; i < scrollX; i += 4) {
                if (i > 0 && tileAt(i, y) == 0) {
                    return i;
                }
            }
            return -1;
        }


        public int findSpawnY(int x, int distance) {

            for (int i = scrollY - distance; i < scrollY; i += 4) {
                if (i > 0 && tileAt(x, i) != 0) {
                    return i;
                }
            }
            return -1;
        }


        public void setScroll(int tileX, int tileY) {

            scrollX = 240 + tileX * 16;
            scrollY = 240 + tileY * 16;
            backGraphics.setClip(0, 0, 256, 256);
            backGraphics.setColor(0);
            backGraphics.fillRect(0, 0, 256, 256);
            for (int i = 0; i < 16; i++) {
                for (int j = 0; j < 16; j++) {
                    int index = (j + tileY) * mapWidth + i + tileX;
                    if (index >= 0 && index < tileMap.length && j + tileY >= 0) {
                        int tileIndex = tileMap[index] & 0xFF;
                        tileCache[(i + tileX % 16) % 16 + (j + tileY % 16) % 16 * 16] = (byte) tileIndex;
                        backGraphics.setClip((i + tileX % 16) % 16 * 16, (j + tileY % 16) % 16 * 16, 16, 16);
                        backGraphics.drawImage(tileImage, (i + tileX % 16) % 16 * 16 - tileIndex % 16 * 16, (j + tileY % 16) % 16 * 16 - tileIndex / 16 * 16, 0);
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
                    if (rightScrollLocked) {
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
                            if (mapIndex >= 0 && mapIndex < tileMap.length) {
                                int tileIndex = tileMap[mapIndex] & 0xFF;
                                tileCache[scrollX % 256 / 16 + (i + (scrollY - 240) % 256 / 16) % 16 * 16] = (byte) tileIndex;
                                backGraphics.setClip(scrollX % 256 / 16 * 16, (i + (scrollY - 240) % 256 / 16) % 16 * 16, 16, 16);
                                backGraphics.drawImage(tileImage, (scrollX % 256 / 16 - tileIndex % 16) * 16, ((i + (scrollY - 240) % 256 / 16) % 16 - tileIndex / 16) * 16, 0);
                            } else {
                                backGraphics.setClip(scrollX % 256 / 16 * 16, (i + (scrollY + 16) % 256 / 16) % 16 * 16, 16, 16);
                                backGraphics.fillRect(scrollX % 256 / 16 * 16, (i + (scrollY + 16) % 256 / 16) % 16 * 16, 16, 16);
                                tileCache[scrollX % 256 / 16 + (i + (scrollY + 16) % 256 / 16) % 16 * 16] = 0;
                            }
                        }
                    }
                    break;
                case 3:
                    if (upScrollLocked) {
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
                            if (mapIndex >= 0 && mapIndex < tileMap.length) {
                                int tileIndex = tileMap[mapIndex] & 0xFF;
                                tileCache[(i + (scrollX - 240) % 256 / 16) % 16 + (scrollY - 240) % 256 / 16 * 16] = (byte) tileIndex;
                                backGraphics.setClip((i + (scrollX - 240) % 256 / 16) % 16 * 16, (scrollY - 240) % 256 / 16 * 16, 16, 16);
                                backGraphics.drawImage(tileImage, ((i + (scrollX - 240) % 256 / 16) % 16 - tileIndex % 16) * 16, ((scrollY - 240) % 256 / 16 - tileIndex / 16) * 16, 0);
                            } else {
                                backGraphics.setClip((i + (scrollX - 240) % 256 / 16) % 16 * 16, (scrollY + 16) % 256 / 16 * 16, 16, 16);
                                backGraphics.fillRect((i + (scrollX - 240) % 256 / 16) % 16 * 16, (scrollY + 16) % 256 / 16 * 16, 16, 16);
                                tileCache[(i + (scrollX - 240) % 256 / 16) % 16 + (scrollY + 16) % 256 / 16 * 16] = 0;
                            }
                        }
                    }
                    break;
                case 4:
                    if (scrollY == bottomLimit) {
                        return flag;
                    }
                    scrollY += 4;
                    if (scrollY > mapHeight * 16) {
                        scrollY = mapHeight * 16;
                    }
                    if (scrollY % 16 == 4) {
                        flag = true;
                        for (int i = 0; i < 16; i++) {
                            mapIndex = i + (scrollX - 240) / 16 + scrollY / 16 * mapWidth;
                            if (mapIndex >= 0 && mapIndex < tileMap.length) {
                                int tileIndex = tileMap[mapIndex] & 0xFF;
                                tileCache[(i + (scrollX - 240) % 256 / 16) % 16 + scrollY % 256 / 16 * 16] = (byte) tileIndex;
                                backGraphics.setClip((i + (scrollX - 240) % 256 / 16) % 16 * 16, scrollY % 256 / 16 * 16, 16, 16);
                                backGraphics.drawImage(tileImage, ((i + (scrollX - 240) % 256 / 16) % 16 - tileIndex % 16) * 16, (scrollY % 256 / 16 - tileIndex / 16) * 16, 0);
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
                            for (int j = 0; j < 5; j++) {
                                backGraphics.setClip(events[i * 4 + 2] % 256, events[i * 4 + 3] + (j - 1) * 16, 16, 16);
                                byte leftTile = tileMap[(10 + j) * mapWidth + events[i * 4 + 2] / 16];
                                backGraphics.drawImage(tileImage, events[i * 4 + 2] % 256 - leftTile % 16 * 16, events[i * 4 + 3] + (j - 1 - leftTile / 16) * 16, 0);
                                backGraphics.setClip((events[i * 4 + 2] + 16) % 256, events[i * 4 + 3] + (j - 1) * 16, 16, 16);
                                byte rightTile = tileMap[(10 + j) * mapWidth + events[i * 4 + 2] / 16 + 1];
                                backGraphics.drawImage(tileImage, (events[i * 4 + 2] + 16) % 256 - rightTile % 16 * 16, events[i * 4 + 3] + (j - 1 - rightTile / 16) * 16, 0);
                            }
                        }
                    }
                } else if (events[i * 4 + 2] >= scrollX) {
                    break;
                }
            }
        }


        public void flashTiles(boolean flag) {

            for (int i = 0; i < tileCache.length; i++) {
                int tile = tileCache[i] & 255;
                if ((tile >= 182 && stage == 1) || (tile >= 164 && stage == 4)) {
                    backGraphics.setClip(i % 16 * 16, i / 16 * 16, 16, 16);
                    if (flag) {
                        if (stage == 4) {
                            int phase = ticks % 32 / 4;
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
                        backGraphics.drawImage(tileImage, (i % 16 - tile % 16) * 16, (i / 16 - tile / 16) * 16, 0);
                    } else {
                        int altTile = tile - 182;
                        backGraphics.drawImage(meImage, (i % 16 - altTile % 19) * 16, (i / 16 - altTile / 19) * 16, 0);
                    }
                }
            }
        }


        public void drawPlayer(Graphics graphics) {

            if (cooldown != 0 && cooldown % 2 == 0 && action != 6 && action != 16 || introRunning && ticks < 39) {
                return;
            }
            for (int part = 0; part < playerParts[animations[action][frame]].length / 3; part++) {
                int frameOffset = playerParts[animations[action][frame]][part * 3] * 4;
                if (mirrored) {
                    drawClipped(frameGraphics, playerImage, playerData[frameOffset + 0] & 0xFF, playerData[frameOffset + 1], playerData[frameOffset + 2], playerData[frameOffset + 3], 2, playerX - scrollX + 240 - (playerData[frameOffset + 2] + playerParts[animations[action][frame]][part * 3 + 1]), playerY - scrollY + 240 + playerParts[animations[action][frame]][part * 3 + 2], 0);
                } else {
                    int x = playerX - scrollX + 240 + playerParts[animations[action][frame]][part * 3 + 1];
                    int y = playerY - scrollY + 240 + playerParts[animations[action][frame]][part * 3 + 2];
                    frameGraphics.setClip(x, y, playerData[frameOffset + 2], playerData[frameOffset + 3]);
                    frameGraphics.drawImage(playerImage, x - (playerData[frameOffset + 0] & 0xFF), y - playerData[frameOffset + 1], 0);
                }
            }
            frameGraphics.setClip(0, 0, 240, 240);
        }


        public boolean touchesPlayer(int left, int right, int bottom, int top) {

            byte frameId = animations[action][frame];
            return intersects(left, right, bottom, top, playerX - (mirrored ? frameData[frameId * 5 + 1] : frameData[frameId * 5]), playerX + (mirrored ? frameData[frameId * 5] : frameData[frameId * 5 + 1]), playerY + frameData[frameId * 5 + 2], playerY - 8);
        }


        public void killPlayer() {

            if (topDown) {
                action = 16;
            } else {
                action = 6;
            }
            invincible = false;
            frame = 0;
            cooldown = 40;
            fast = true;
        }


	boolean fireToggle;

	byte jumpTicks;

	boolean straightDrop;

	boolean onSlope;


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
		    if (action == 5 && (findSpawnY(playerX, scrollY - playerY - 8) != -1 || groundY < scrollY && playerY <= groundY) && tileAt(playerX + 2, playerY) == 3) {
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
		frame = ++frame >= animations[action].length ? 0 : frame;
	    } else {
		frame = ++frame >= animations[action].length ? (byte) (animations[action].length - 1) : frame;
		if (fast) {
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
			fast = false;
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
			lives--;
			if (lives < 0) {
			    setState(6);
			} else {
			    // respawn: drop in above the first spot with ground below
			    action = 8;
			    frame = 0;
			    jumpTicks = 0;
			    playerX = scrollX - 180;
			    while (findSpawnY(playerX, 120) == -1 && playerY <= groundY) {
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
			    fast = true;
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
		    frame = ++frame >= animations[action].length ? 0 : frame;
		}
	    } else {
		frame = ++frame >= animations[action].length ? (byte) (animations[action].length - 1) : frame;
		if (fast) {
		    if (frame < animations[action].length - 1) {
			playerY -= 4;
			cooldown = 6;
		    } else {
			playerY += 4;
		    }
		    if (cooldown == 1) {
			fast = false;
			cooldown = 15;
		    }
		} else if (cooldown == 1) {
		    lives--;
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
			fast = true;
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
	    if (topDown) {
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
			playerData[141] += 4;
			playerData[143] -= 4;
			playerData[145] += 4;
			playerData[147] -= 4;
			playerData[149] += 4;
			playerData[151] -= 4;
			playerParts[32][2] += 4;
			playerParts[33][2] += 4;
			playerParts[34][2] += 4;
		    }
		    frame = ++frame >= animations[action].length ? 0 : frame;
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
		frame = ++frame >= animations[action].length ? 0 : frame;
	    }
	}


	// spawns bullets: a burst of four around (x, y), or the player's shots for the current weapon
	public void fireBullet(boolean burst, int x, int y) {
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
		    if (burstShots >= 2) {
			return;
		    }
		    burstShots++;
		} else if (weapon == 5) {
		    if (laserShots != 0) {
			return;
		    }
		    laserShots = 5;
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
			    bullets[slot * 5 + 1] += 8 * cosine(bullets[slot * 5 + 3]) / 1000;
			    bullets[slot * 5 + 2] -= 8 * sine(bullets[slot * 5 + 3]) / 1000;
			    bullets[slot * 5 + 4] = 106;
			    if (shots <= 0) {
				return;
			    }
			} else {
			    bullets[slot * 5] = (short) weapon;
			    bullets[slot * 5 + 1] = (short) (playerX + frameData[animations[action][frame] * 5 + 3] * (topDown ^ mirrored ? -1 : 1));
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
					bullets[slot * 5 + 1] += 8 * cosine(bullets[slot * 5 + 3]) / 1000;
					bullets[slot * 5 + 2] -= 8 * sine(bullets[slot * 5 + 3]) / 1000;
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
			    if (topDown) {
				bullets[slot * 5 + 4] = (short) (fast ? 17 : 22);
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
				bullets[slot * 5 + 4] = (short) -shots;
				if (shots == 0) {
				    return;
				}
			    }
			}
		    }
		}
		if (shots != 0 && weapon == 5) {
		    laserShots -= shots;
		}
		if (weapon == 4 && slot == 15 && shots == 0) {
		    burstShots--;
		}
	    }
	}


		public void updateBullets(boolean enableMovement) {
			int i, screenX, screenY;
	
			for (i = 0; i < 15; i++) {
				if( bullets[i * 5] == 0) continue; //This actor is not active
	
				// A dying actor is removed once the game moves on
				if( bullets[i*5] == 6) {
					if (enableMovement)
						bullets[i*5] = 0;
					continue;
				}
	
				// Player's bullet
				if (bullets[i*5] == 5) {
					// A negative timer is a delay before the bullet appears
					if( bullets[i*5+4]<0) { bullets[i*5+4]++; continue; }
	
					// Give the bullet its range when it starts
					if ( topDown && bullets[i*5+4] == 0 ) 
						bullets[i*5+4] = (short) (fast ? 17 : 22);
				}
	
				// Count down the remaining range
				if (bullets[i*5+4] > 1) 
					bullets[i*5 + 4]--;
	
				if (checkHit (i, bullets[i*5+1], bullets[i*5+2], enableMovement) ) {
	
					if ( bullets[i*5] == 4 && bullets[i*5+4]<=100 ) {
						burstShots--;
						fireBullet (true, bullets[i*5+1], bullets[i*5+2]);
					} else
					if ( bullets[i*5] == 5 )
						laserShots--;
	
					if ( bullets[i*5+4] <= 100 ) 
						bullets[i*5] = 6;
					else
						bullets[i*5] = 0;
					continue;
				}
	
				if ( bullets[i*5+4] <= 100 && 
						( tileAt(bullets[i*5+1], bullets[i*5+2])==1 ||
								tileAt(bullets[i*5+1], bullets[i*5+2])==2) ) {
					if (bullets[i*5] == 4) {
						burstShots--;
						fireBullet (true, bullets[i*5+1], bullets[i*5+2]);
					} else
					if (bullets[i*5] == 5)
						laserShots--;
	
					bullets[i*5] = 6;
					continue;
				}
	
	
				bullets[i*5+1] += (fast ? 8 : 6) * cosine (bullets[i*5+3] % 24) / 1000; // Update the x
				bullets[i*5+2] -= (fast ? 8 : 6) * sine (bullets[i*5+3] % 24) / 1000; // Update the y
	
	            if (bullets[i*5+3] > 24 || (!autoScroll && enableMovement) )
	            	bullets[i*5+2]--;                // Make it move upwards

	
				screenX = bullets[i*5+1]-scrollX+240;
				screenY = bullets[i*5+2]-scrollY+240;
				if ( screenX<0 || screenY<0 || screenX>240 || screenY>240 ||
						bullets[i*5+4] %100 ==1) { // Off screen or out of range
	
					if (bullets[i*5] == 4 && bullets[i*5+4]<=100) {
						burstShots--;
						if (bullets[i*5+4]==1)
							fireBullet (true, bullets[i*5+1], bullets[i*5+2]);
					} else if (bullets[i*5] == 5)
						laserShots--;
	
	
					if (bullets[i*5+4]==1)         // Range used up: set dying
						bullets[i*5] = 6;
					else                    // Otherwise delete it
						bullets[i*5] = 0;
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
			hitCheck=bulletFrame(i)-30;
			hitCheck=hitCheck*4;
	
			int x = x1+hitBoxes[hitCheck], x_ = x1+hitBoxes[hitCheck+1];
			int y = y1+hitBoxes[hitCheck+2], y_ = y1+hitBoxes[hitCheck+3];
	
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
					x2  = x1 + typeData[type][1];
					x2_ = x1 + typeData[type][2];
					y2  = y1 + typeData[type][3];
					y2_ = y1 + typeData[type][4];
				}
				else {                 //rect2
					x2  = x1 + typeData[type][5];
					x2_ = x1 + typeData[type][6];
					y2  = y1 + typeData[type][7];
					y2_ = y1 + typeData[type][8];
				}
				if (intersects( x, x_, y, y_, x2, x2_, y2, y2_)) {		//rectangle1 intersects with rectangle2
					entities[slot*10 + 6]--; //minus 1 unit of strength

					if( entities[slot*10 + 6]==0) //if the entity hit is dead
					{
						score += (typeData[type][9]<<8) + (typeData[type][10]&0xFF); //plus the score
						if( score>=20000 ) { // extra lives from 20000 points on
							if( score>9999999 ) score=9999999;
							while( score/10000 != comboStep) { //for each further 10000 points
								comboStep++;
								lives++;          // Make one life more
							}

							if( lives>99 ) lives=99;
							if( score>highScore ) highScore = score; 
						}
					}
					return true; // the actor hit the entity
				}
			}
	
			return false; // the actor didn't hit any entity
		}

	
		public int bulletFrame (int i) {
			int new_frame=0;
			if (bullets[i*5] == 5) {
				// Player's bullet
				switch( bullets[i*5+3] %24) {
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
			else if(bullets[i*5] == 6)
				new_frame = 38; 
			else
				new_frame = 29+bullets[i*5];
			return new_frame;
		}

		
		public void drawBullets (Graphics g) {
			int x, y, new_frame=0;
	
			for (int i = 0; i < 15; i++) {
				if (bullets[i*5] == 0 || bullets[i*5+4]<0) continue; // This actor is not active, or is still waiting to appear
	
				new_frame = bulletFrame (i);
				x = bullets[i*5+1]-scrollX+240 + effectAnims[new_frame][1];
				y = bullets[i*5+2]-scrollY+240 + effectAnims[new_frame][2];
	
				frameGraphics.setClip (x, y, effectData[effectAnims[new_frame][0]*4 + 2], effectData[effectAnims[new_frame][0]*4 + 3]);		
				frameGraphics.drawImage (effectImage, 
						x - (effectData[effectAnims[new_frame][0]*4 + 0] & 0xFF),
						y - effectData[effectAnims[new_frame][0]*4 + 1], 
						0);
	
			}
			frameGraphics.setClip(0, 0, 240, 240);
		}

	
		public short[] loadEvents () {
			int i, count;
			short[] table;
	
			nextEvent=0;
	
			data = readResource ("/e" + stage);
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


        public void processEvents() {
            int i = 0, j = 0;
            for (int ev = nextEvent; ev < eventLimit; ev++) {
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
                            bossImage = Image.createImage("/s1b");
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
                        stageEnemyImage = null;
                        System.gc();
                        removeEnemies();
                        try {
                            bossImage = Image.createImage("/s2b");
                        } catch (Exception e) {
                        }
                        setObject(0, 49, events[(ev << 2) + 2], events[(ev << 2) + 3], events[(ev << 2) + 1] >> 8 & 0x1f, 0, 16, 0);
                        events[ev << 2] = 0;
                        break;
                    case 52:
                        try {
                            auxImage = null;
                            System.gc();
                            auxImage = Image.createImage("/s3b_");
                        } catch (Exception e) {
                        }
                        playTrack(1, "bgm3_2");
                        collision[9 * mapWidth + 237] = 16;
                        collision[9 * mapWidth + 238] = collision[9 * mapWidth + 239] = collision[9 * mapWidth + 240] = 80;
                        collision[9 * mapWidth + 241] = 64;
                        setObject(0, 52, events[(ev << 2) + 2], events[(ev << 2) + 3], events[(ev << 2) + 1] >> 8 & 0x1f, 0, 0, -18);
                        events[ev << 2] = 0;
                        bossActive = true;
                        break;
                    case 53:
                        if (bossActive) {
                            try {
                                auxImage = null;
                                System.gc();
                                bossImage = Image.createImage("/s3b");
                            } catch (Exception e) {
                            }
                            playTrack(1, "boss2");
                            setObject(0, 53, events[(ev << 2) + 2], events[(ev << 2) + 3], 0, 0, 1, 0);
                            events[ev << 2] = 0;
                        }
                        break;
                    case 56:
                        try {
                            stageEnemyImage = null;
                            System.gc();
                            bossImage = Image.createImage("/s4b");
                        } catch (Exception e) {
                        }
                        setObject(0, 56, events[(ev << 2) + 2], events[(ev << 2) + 3], 0, -9, 0, 0);
                        for (j = 1; j < 10; j++)
                            setObject(j, 24, events[(ev << 2) + 2] - 80 + j * 16, events[(ev << 2) + 3] + 42, j * 16 - 80, 0, 0, 0);
                        // fill 14 map tiles of row 12, from column 49 on
                        i = 12 * mapWidth + 49;
                        for (j = 0; j < 14; j++)
                            collision[i + j] = 15;
                        groundY = (short) (16 * mapHeight);
                        bossCounter = 9;
                        events[ev << 2] = 0;
                        break;
                    default:
                        spawnObject(events[ (ev << 2) + 1] & 255
                                  , events[ (ev << 2) + 2], events[ (ev << 2) + 3], events[ (ev << 2) + 1] >> 8 & 31, true);
                        events[ev << 2] = 0;
                        nextEvent++;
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
                                    scroll(3);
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
                                    scroll(2);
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
                            if (ticks % 50 != 0 && ticks % 50 != 5)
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
                                flashTiles(true);
                                events[ev << 2] = 0;
                                continue;
                            }
                            if (stage == 1) {
                                if (ticks % 8 == 0 &&
                                    ticks % 24 != 0) {
                                    flashTiles(false);
                                    continue;
                                }
                                if (ticks % 8 == 2)
                                    flashTiles(true);
                            } else if (stage == 4) {
                                if (ticks % 4 == 0)
                                    flashTiles(true);
                            }
                            continue;
                        case 105:
                            if (scrollX - 240 > events[ (ev << 2) + 2]) {
                                events[ev << 2] = 0;
                                continue;
                            }
                            j = events[ (ev << 2) + 1] >> 8 & 31;
                            if (ticks % 45 != 0 &&
                                (ticks % 45 != 5 ||
                                 (j != 15 && j != 18)) &&
                                (ticks % 45 != 10 || j != 18))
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
                            if (ticks % 30 == 0) {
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
                            if (ticks % 45 != 0 && ticks % 45 != 5)
                                continue;
                            if (playerX > events[(ev << 2) + 2] + 20)
                                spawnObject(15, events[(ev << 2) + 2] - 20,
                                          events[(ev << 2) + 3], 0, true);
                            else if (playerX < events[(ev << 2) + 2] - 20)
                                spawnObject(15, events[(ev << 2) + 2] + 20,
                                          events[(ev << 2) + 3], 12, true);
                            continue;
                        case 111:
                            shakeX = 0;
                            if (scrollX >= events[ (ev << 2) + 2]) {
                                events[ev << 2] = 0;
                                continue;
                            }
                            shakeX += (ticks % 3 - 1) * 2;
                            continue;
                        case 112:
                            // toggle a pair of map tiles, moving down each time
                            if ((events[ (ev << 2) + 1] >> 8 & 31) % 4 == 0) {
                                if ((events[ (ev << 2) + 1] >> 8 &31) == 0) events[ev << 2] = 0;
                                i = events[(ev << 2) + 3] / 16 * mapWidth + events[(ev << 2) + 2] / 16;
                                events[(ev << 2) + 3] += 8;
                                if( collision[i]==5) {
                                    collision[i] = 0;
                                    collision[i+1] = 0;
                                } else {
                                    collision[i] = 5; collision[i+1] = 5;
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
                            if (ticks % 5 == 0) {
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
                            bossCounter = 10;
                            events[ev << 2] = 0;
                            continue;
                        case 118:
                            if (entities[190] != 55) {
                                try {
                                    auxImage=null;
                                    System.gc();
                                    auxImage = Image.createImage("/s4e_");
                                } catch (Exception e) {
                                }
                                entities[190] = 55;
                                entities[196] = 0;
                                i = (events[ev<<2] & 0x3fff) - 240;
                                setObjectPosition(19, 1024-8, i);
                                continue;
                            }
                            if (playerY < (events[ev << 2] & 0x3fff) - 240 - 32 && groundY > scrollY) {
                                groundY = (short) ((events[ev << 2] & 0x3fff) - 240 - 24);
                                continue;
                            }
                            // move the view and object 19 together by 2 pixels per call
                            if (scrollY > events[ (ev << 2) + 3] && groundY < scrollY && scrollY <= (events[ev << 2] & 0x3fff) - 240 + 32) {
                                scrollY += 2;
                                bottomLimit += 2;
                                scroll(3);
                                groundY -= 2;
                                if (action == 7)
                                    playerY -= 2;
                                setObjectPosition(19, 1024 - 8, groundY + 16 + 8);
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
                    if ((ticks % 60 != 0 && ticks % 60 != 5 && ticks % 60 != 10) ||
                        (ticks % 60 == 5 && random(20) > 0) ||
                        (ticks % 60 == 10 && random(40) > 0))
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


        public void stopSound() {
            try {
                if (music != null) {
                    if (music.getState() == Player.STARTED) {
                        music.stop();
                    } else if (music.getState() == Player.REALIZED) {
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
                    if (music.getState() == Player.STARTED) {
                        music.stop();
                        music.deallocate();
                        music.close();
                        music = null;
                    } else {
                        music.close();
                        music = null;
                    }
                }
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


        public void setObject(int slot, int type, int x, int y, int direction, int animFrame, int aiState, int timer) {
            if (slot<0)
                return;
            entities[slot * 10] = (byte) type;
            entities[slot * 10 + 1] = (byte) (x >> 8);
            entities[slot * 10 + 2] = (byte) (x & 255);
            entities[slot * 10 + 3] = (byte) ((y) >> 8);
            entities[slot * 10 + 4] = (byte) (y & 255);
            entities[slot * 10 + 5] = (byte) direction;
            entities[slot * 10 + 6] =  typeData[type - 1][0];
            entities[slot * 10 + 7] = (byte) animFrame;
            entities[slot * 10 + 8] = (byte) aiState;
            entities[slot * 10 + 9] = (byte) timer;
        }


        public int spawnObject(int type, int x, int y, int direction,
                                 boolean stageEntity) {
            int slot = findFreeSlot( type, stageEntity);
            if (slot >= 0) {
                setObject(slot, type, x, y, direction, 0, 0, 0);
                return slot;
            }
            return -1;
        }


        // each group of object types has its own range of slots
        public int findFreeSlot( int type, boolean stageEntity) {
            int indexMin = 0, indexMax = 60;
            if (type < 46 && type != 16 && type != 18) {
                if (type == 21)
                    indexMin = 20;
                else
                    indexMin = 10;
                if (stageEntity)
                    indexMax = 30;
                else
                    indexMax = 20;
            } else if (type < 66)
                indexMax = 10;
            else if (type < 86) {
                indexMin = 30;
                indexMax = 47;
            } else if (type < 96) {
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


        public int spawnAimed(int shotType, int flashType,
                               int x, int y, int direction, boolean stageEntity) {
            spawnObject(shotType, x, y, direction, true);
            return spawnHidden(flashType, x, y, stageEntity);
        }


        public int spawnHidden(int type, int x, int y,
                                 boolean stageEntity) {
            int slot = spawnObject(type, x, y, 0, stageEntity);
            if (slot > 0)
                entities[slot*10+7] = -1;
            return slot;
        }


        // direction from (x, y) to (endX, endY) in 24 steps; slope thresholds are tangents * 1000
        public int computeDirection(int x, int y, int endX, int endY) {
            int gradient = 10000;
            if (x != endX) {
                gradient = abs(y - endY) * 1000 / abs(endX - x);
            }
            int angleStep;
            if (gradient < 132)
                angleStep = 0;
            else if (gradient < 414)
                angleStep = 1;
            else if (gradient < 767)
                angleStep = 2;
            else if (gradient < 1303)
                angleStep = 3;
            else if (gradient < 2414)
                angleStep = 4;
            else if (gradient < 7596)
                angleStep = 5;
            else
                angleStep = 6;
            if (endX > x&& y >= endY)
                return angleStep;
            else if (x >= endX &&y > endY)
                return 12 - angleStep;
            else if (endX > x &&y < endY)
                return (24 - angleStep) % 24;
            else
                return 12 + angleStep;
        }


        public int quantizeDirection(int angle) {
            return (((angle + 1) % 24) / 3) * 3;
        }


        public void setObjectPosition(int slot, int x, int y) {
            entities[slot * 10 + 1] = (byte) (x >> 8);
            entities[slot * 10 + 2] = (byte) (x & 255);
            entities[slot * 10 + 3] = (byte) ((y) >> 8);
            entities[slot * 10 + 4] = (byte) (y & 255);
        }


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
          if ((this.cooldown == 0 || this.invincible)
              && this.action != 16
              && this.action != 6
              && this.action != 20
              && type < 86
              && type != 46
              && type != 48
              && type != 22
              && this.entities[slot * 10 + 8] < 17
              && (this.entities[slot * 10 + 8] <= 0
                  && this.touchesPlayer(
                      this.typeData[type - 1][1] + x,
                      this.typeData[type - 1][2] + x,
                      this.typeData[type - 1][3] + y,
                      this.typeData[type - 1][4] + y)
                  || this.entities[slot * 10 + 8] > 0
                      && this.touchesPlayer(
                          this.typeData[type - 1][5] + x,
                          this.typeData[type - 1][6] + x,
                          this.typeData[type - 1][7] + y,
                          this.typeData[type - 1][8] + y))) {
            if (this.invincible) {
              if (slot < 30) {
                this.entities[slot * 10 + 8] = 17;
                this.entities[slot * 10 + 6] = 0;
              }
            } else {
              this.killPlayer();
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

                    if (this.random(4) != 0) {
                      this.spawnAimed(66, 97, x, y + this.typeData[type - 1][11], dir, false);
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
                    this.entities[slot * 10 + 7]++;
                    if (this.entities[slot * 10 + 7] > 3) {
                      this.entities[slot * 10 + 7] = 0;
                    }
                  } else {
                    this.entities[slot * 10 + 7]++;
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
              this.updateStage1Boss(slot, x, y, dir, type);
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
                    this.collision[411] = this.collision[396] = this.collision[381] = -52;
                    this.collision[414] = this.collision[413] = this.collision[412] = this.collision[399] = this.collision[398] = this.collision[397] = this.collision[384] = this.collision[383] = this.collision[382] = 0;
                  }
                  break;
                default:
                  break;
              }
              break;
            case 49:
              this.updateStage2Boss(slot, x, y, dir, type);
              break;
            case 51:
              this.setObjectPosition(slot, this.scrollX, this.scrollY);
              break;
            case 52:
              this.updateMovingWall(slot, x, y, dir, type);
              break;
            case 53:
              this.updateBossShip(slot, x, y, dir, type);
              break;
            case 54:
              switch (this.entities[slot * 10 + 8]) {
                case -1:
                  if (this.entities[slot * 10 + 6] != this.typeData[53][0]) {
                    int rowStart = y / 16 * this.mapWidth + 51;
                    this.rightScrollLocked = true;
                    this.upScrollLocked = false;

                    for (int other = 0; other < 10; other++) {
                      if (other == slot) {
                        this.entities[slot * 10 + 8] = 10;
                        this.entities[slot * 10 + 9] = 2;
                      } else if (other > slot) {
                        this.entities[other * 10 + 8] = 16;
                      } else {
                        this.entities[other * 10 + 8] = 1;
                      }

                      this.collision[rowStart + other] = 0;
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
                  this.bossCounter = (byte)(this.bossCounter - 1);
              }

              if (this.bossCounter == 0) {
                this.bossActive = false;
              }
              break;
            case 56:
              this.updateBossCore(slot, x, y, dir, type);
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
                  if (this.topDown) {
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
                  this.entities[slot * 10 + 7]++;
                  this.entities[slot * 10 + 7] = (byte)(this.entities[slot * 10 + 7] >= this.shotSequences[this.entities[slot * 10] - 66].length ? 0 : this.entities[slot * 10 + 7]);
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

                  this.entities[slot * 10 + 7]++;
                  this.entities[slot * 10 + 7] = (byte)(this.entities[slot * 10 + 7] >= this.shotSequences[this.entities[slot * 10] - 66].length ? 0 : this.entities[slot * 10 + 7]);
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
              this.entities[slot * 10 + 7]++;
              this.entities[slot * 10 + 7] = (byte)(this.entities[slot * 10 + 7] >= this.shotSequences[this.entities[slot * 10] - 66].length ? 0 : this.entities[slot * 10 + 7]);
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
                      this.entities[slot * 10 + 5] = (byte)this.random(24);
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
              this.entities[slot * 10 + 7]++;
              this.entities[slot * 10 + 7] = (byte)(this.entities[slot * 10 + 7] >= this.shotSequences[this.entities[slot * 10] - 66].length ? 0 : this.entities[slot * 10 + 7]);
              if (this.action == 6 && (this.entities[slot * 10 + 8] >= 3 && this.entities[slot * 10 + 8] <= 15)) {
                this.entities[slot * 10 + 5] = (byte)this.computeDirection(x, y, this.playerX, this.playerY - 12);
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
                    this.entities[slot * 10 + 5] = (byte)this.computeDirection(x, y, this.playerX, this.playerY - 12);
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
                    dir = this.quantizeDirection(this.computeDirection(x, y, this.playerX, this.playerY - 12));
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
                      if (this.entities[slot * 10 + 9] > 8 || this.entities[slot * 10 + 9] > 3 && this.topDown) {
                        this.entities[slot * 10 + 8] = 10;
                      }

                      if (this.tileAt(x, y - 8) == 1 && !this.topDown) {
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
                    if (this.topDown) {
                      y += 6;
                      if (this.entities[slot * 10 + 9] == 12) {
                        this.entities[slot * 10 + 8] = 16;
                      }
                    } else {
                      for (int fallStep = 0; fallStep < 2; fallStep++) {
                        y += 6;
                        if (this.tileAt(x + 2, y) != 0 || y >= this.groundY) {
                          this.entities[slot * 10 + 8] = 16;

                          while (this.tileAt(x + 2, y - 2) != 0) {
                            y -= 2;
                          }
                        }
                      }
                    }
                  }
                }

                if (!this.topDown && this.entities[slot * 10 + 8] == 16) {
                  if (y > this.groundY) {
                    y = this.groundY;
                  } else if (this.tileAt(x + 2, y) == 0) {
                    y += 2;
                  }
                }

                this.entities[slot * 10 + 7] = (byte)((this.entities[slot * 10 + 7] + 1) % 4);
                if (this.action != 16
                    && this.action != 6
                    && this.touchesPlayer(
                        this.typeData[this.entities[slot * 10] - 1][5] + x,
                        this.typeData[this.entities[slot * 10] - 1][6] + x,
                        this.typeData[this.entities[slot * 10] - 1][7] + y,
                        this.typeData[this.entities[slot * 10] - 1][8] + y)) {
                  this.score += 500;
                  if (this.entities[slot * 10] == 86) {
                    this.fast = true;
                  } else if (this.entities[slot * 10] == 91) {
                    this.clearEnemies();
                  } else if (this.entities[slot * 10] == 92) {
                    this.invincible = true;
                    this.cooldown = 100;
                  } else {
                    this.weapon = (byte)(this.entities[slot * 10] - 85);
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
              if (this.entities[slot * 10 + 7] >= this.explosionSequences[this.entities[slot * 10] - 96].length) {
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
            if (this.topDown && screenY < -4) {
              this.entities[slot * 10] = 0;
            }
          }
        }
      }
    }


    public void clearEnemies() {
      for (int slot = 0; slot < 30; slot++) {
          if (entities[slot * 10] != 0 && entities[slot * 10 + 8] < 17) {
              entities[slot * 10 + 8] = 17;
              entities[slot * 10 + 6] = 0;
          }
      }
      clearShots();
    }


    public void removeEnemies() {
      for (int slot = 10; slot < 30; slot++) {
          entities[slot * 10] = 0;
      }
      clearShots();
    }


    public void activateBonus() {
      fast = true;
    }


    public void clearShots() {
      for (int slot = 30; slot < 47; slot++) {
          if (entities[slot * 10] == 67) {
              entities[slot * 10] = 96;
          } else if (topDown && entities[slot * 10] != 0) {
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
      int frameIndex = 0;
      for (int slot = 0; slot < 47; slot++) {
          if (entities[slot * 10] != 0) {
              int entityX = entities[slot * 10 + 1] << 8 | entities[slot * 10 + 2] & 255;
              int entityY = entities[slot * 10 + 3] << 8 | entities[slot * 10 + 4] & 255;
              switch (entities[slot * 10]) {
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
                      frameIndex = enemySequences[entities[slot * 10] - 1][entities[slot * 10 + 7]];
                      if (cosine(entities[slot * 10 + 5]) > 0) {
                          frameGraphics.setClip(0, 0, 240, 240);
                          for (int i = 0; i < enemyAnims[frameIndex].length / 3; i++) {
                              drawClipped(frameGraphics, stageEnemyImage, enemyFrames[enemyAnims[frameIndex][i * 3] * 4 + 0] & 255, enemyFrames[enemyAnims[frameIndex][i * 3] * 4 + 1] & 255, enemyFrames[enemyAnims[frameIndex][i * 3] * 4 + 2], enemyFrames[enemyAnims[frameIndex][i * 3] * 4 + 3], 2, entityX - scrollX + 240 - (enemyFrames[enemyAnims[frameIndex][i * 3] * 4 + 2] + enemyAnims[frameIndex][i * 3 + 1]), entityY - scrollY + 240 + enemyAnims[frameIndex][i * 3 + 2], 0);
                          }
                          break;
                      } else {
                          for (int part = 0; part < enemyAnims[frameIndex].length / 3; part++) {
                              int x = entityX - scrollX + 240 + enemyAnims[frameIndex][(part * 3) + 1];
                              int y = entityY - scrollY + 240 + enemyAnims[frameIndex][(part * 3) + 2];
                              frameGraphics.setClip(x, y, enemyFrames[enemyAnims[frameIndex][(part * 3)] * 4 + 2], enemyFrames[enemyAnims[frameIndex][(part * 3)] * 4 + 3]);
                              frameGraphics.drawImage(stageEnemyImage, x - (enemyFrames[(enemyAnims[frameIndex][(part * 3)] * 4) + 0] & 255), y - (enemyFrames[(enemyAnims[frameIndex][(part * 3)] * 4) + 1] & 255), 0);
                          }
                      }
                      break;
                  case 2:
                  case 3:
                  case 5:
                  case 7:
                      frameIndex = enemySequences[entities[slot * 10] - 1][entities[slot * 10 + 7]];
                      if (cosine(entities[slot * 10 + 5]) > 0) {
                          frameGraphics.setClip(0, 0, 240, 240);
                          for (int part = 0; part < enemyAnims[frameIndex].length / 3; part++) {
                              drawClipped(frameGraphics, enemyImage, enemyFrames[enemyAnims[frameIndex][part * 3] * 4 + 0], enemyFrames[enemyAnims[frameIndex][part * 3] * 4 + 1], enemyFrames[enemyAnims[frameIndex][part * 3] * 4 + 2], enemyFrames[enemyAnims[frameIndex][part * 3] * 4 + 3], 2, entityX - scrollX + 240 - (enemyFrames[enemyAnims[frameIndex][part * 3] * 4 + 2] + enemyAnims[frameIndex][part * 3 + 1]), entityY - scrollY + 240 + enemyAnims[frameIndex][part * 3 + 2], 0);
                          }
                          break;
                      } else {
                          for (int part = 0; part < enemyAnims[frameIndex].length / 3; part++) {
                              int x = entityX - scrollX + 240 + enemyAnims[frameIndex][(part * 3) + 1];
                              int y = entityY - scrollY + 240 + enemyAnims[frameIndex][(part * 3) + 2];
                              frameGraphics.setClip(x, y, enemyFrames[enemyAnims[frameIndex][(part * 3)] * 4 + 2], enemyFrames[enemyAnims[frameIndex][(part * 3)] * 4 + 3]);
                              frameGraphics.drawImage(enemyImage, x - enemyFrames[(enemyAnims[frameIndex][(part * 3)] * 4) + 0], y - enemyFrames[(enemyAnims[frameIndex][(part * 3)] * 4) + 1], 0);
                          }
                          break;
                      }
                  case 13:
                  case 50:
                      frameIndex = bossParts[entities[slot * 10 + 7] + 1][0] * 4;
                      if (entities[slot * 10] == 50) {
                          frameIndex -= 12;
                      }
                      if (cosine(entities[slot * 10 + 5]) > 0) {
                          frameGraphics.setClip(0, 0, 240, 240);
                          drawClipped(frameGraphics, bossImage, bossFrames[frameIndex + 0], bossFrames[frameIndex + 1], bossFrames[frameIndex + 2], bossFrames[frameIndex + 3], 2, entityX - scrollX + 240 - (bossFrames[frameIndex + 2] + bossParts[entities[slot * 10 + 7] + 1][1]), entityY - scrollY + 240 + bossParts[entities[slot * 10 + 7] + 1][2], 0);
                          break;
                      } else {
                          int x = entityX - scrollX + 240 + bossParts[entities[slot * 10 + 7] + 1][1];
                          int y = entityY - scrollY + 240 + bossParts[entities[slot * 10 + 7] + 1][2];
                          frameGraphics.setClip(x, y, bossFrames[frameIndex + 2], bossFrames[frameIndex + 3]);
                          frameGraphics.drawImage(bossImage, x - bossFrames[frameIndex + 0], y - bossFrames[frameIndex + 1], 0);
                          break;
                      }
                  case 14:
                      int itemX = entityX - scrollX + 240;
                      int itemY = entityY - scrollY + 240;
                      frameIndex = entities[slot * 10 + 9] % 2 + 1;
                      frameGraphics.setClip(itemX - 32, itemY - 16, bossFrames[14], bossFrames[15]);
                      frameGraphics.drawImage(bossImage, (itemX - 32) - (bossFrames[12] & 255), (itemY - 16) - bossFrames[13], 0);
                      frameGraphics.setClip(itemX + 24, itemY - 16, bossFrames[14], bossFrames[15]);
                      frameGraphics.drawImage(bossImage, (itemX + 24) - (bossFrames[12] & 255), (itemY - 16) - bossFrames[13], 0);
                      frameGraphics.setClip(itemX - 32, itemY, bossFrames[18], bossFrames[19]);
                      frameGraphics.drawImage(bossImage, (itemX - 32) - (bossFrames[16] & 255), itemY - bossFrames[17], 0);
                      frameGraphics.setClip(itemX + 24, itemY, bossFrames[18], bossFrames[19]);
                      frameGraphics.drawImage(bossImage, (itemX + 24) - (bossFrames[16] & 255), itemY - bossFrames[17], 0);
                      for (int part = 0; part < 6; part++) {
                          frameGraphics.setClip((itemX - 24) + (part * 8), itemY, bossFrames[(frameIndex * 4) + 2], bossFrames[(frameIndex * 4) + 3]);
                          frameGraphics.drawImage(bossImage, ((itemX - 24) + (part * 8)) - (bossFrames[frameIndex * 4] & 255), itemY - bossFrames[(frameIndex * 4) + 1], 0);
                      }
                      break;
                  case 19:
                      int soldierX = entityX - scrollX + 240 - (bossParts[6][0] / 2);
                      int soldierY = entityY - scrollY + 240 - (bossParts[6][1] / 2);
                      frameGraphics.setClip(soldierX, soldierY, bossParts[6][0], bossParts[6][1]);
                      frameGraphics.drawImage(bossImage, soldierX - (bossParts[entities[slot * 10 + 7]][0] & 255), soldierY - bossParts[entities[slot * 10 + 7]][1], 0);
                      break;
                  case 24:
                      int spawnerX = entityX - scrollX + 240 + bossParts[1][1];
                      int spawnerY = entityY - scrollY + 240 + bossParts[1][2];
                      frameGraphics.setClip(spawnerX, spawnerY, bossFrames[(bossParts[1][0] * 4) + 2] & 255, bossFrames[(bossParts[1][0] * 4) + 3] & 255);
                      frameGraphics.drawImage(bossImage, spawnerX - (bossFrames[(bossParts[1][0] * 4) + 0] & 255), spawnerY - (bossFrames[(bossParts[1][0] * 4) + 1] & 255), 0);
                      int upperY = 64;
                      frameGraphics.setClip(spawnerX, upperY, bossFrames[(bossParts[1][0] * 4) + 2] & 255, bossFrames[(bossParts[1][0] * 4) + 3] & 255);
                      frameGraphics.drawImage(bossImage, spawnerX - (bossFrames[(bossParts[1][0] * 4) + 0] & 255), upperY - (bossFrames[(bossParts[1][0] * 4) + 1] & 255), 0);
                      break;
                  case 46:
                      if (entities[slot * 10 + 8] == 20) {
                          break;
                      } else {
                          for (int layer = 0; layer < 3; layer++) {
                              if (layer == 0) {
                                  frameIndex = 0;
                              } else if (layer == 1) {
                                  frameIndex = (entities[slot * 10 + 9] % 4) + 1;
                              } else {
                                  frameIndex = (entities[slot * 10 + 9] % 3) + 5;
                              }
                              for (int part = 0; part < bossParts[frameIndex].length / 3; part++) {
                                  int x = entityX - scrollX + 240 + bossParts[frameIndex][(part * 3) + 1];
                                  int y = entityY - scrollY + 240 + bossParts[frameIndex][(part * 3) + 2];
                                  frameGraphics.setClip(x, y, bossFrames[(bossParts[frameIndex][(part * 3)] * 4) + 2] & 255, bossFrames[(bossParts[frameIndex][(part * 3)] * 4) + 3] & 255);
                                  frameGraphics.drawImage(bossImage, x - (bossFrames[(bossParts[frameIndex][(part * 3)] * 4) + 0] & 255), y - (bossFrames[(bossParts[frameIndex][(part * 3)] * 4) + 1] & 255), 0);
                              }
                          }
                          if (entities[slot * 10 + 8] == 16) {
                              frameIndex = ((entities[slot * 10 + 9] % 3) + 17) * 4;
                              int x = entityX - scrollX + 240 + 45;
                              int y = entityY - scrollY + 240 - 8;
                              frameGraphics.setClip(x, y, bossFrames[frameIndex + 2] & 255, bossFrames[frameIndex + 3] & 255);
                              frameGraphics.drawImage(bossImage, x - (bossFrames[frameIndex + 0] & 255), y - (bossFrames[frameIndex + 1] & 255), 0);
                          }
                          if (entities[slot * 10 + 7] != 0) {
                              frameIndex = entities[slot * 10 + 7] + 7;
                              int x = entityX - scrollX + 240 + bossParts[frameIndex][1];
                              int y = entityY - scrollY + 240 + bossParts[frameIndex][2];
                              frameGraphics.setClip(x, y, bossFrames[(bossParts[frameIndex][0] * 4) + 2] & 255, bossFrames[(bossParts[frameIndex][0] * 4) + 3] & 255);
                              frameGraphics.drawImage(bossImage, x - (bossFrames[(bossParts[frameIndex][0] * 4) + 0] & 255), y - (bossFrames[(bossParts[frameIndex][0] * 4) + 1] & 255), 0);
                              break;
                          } else {
                              break;
                          }
                      }
                  case 47:
                      switch (entities[slot * 10 + 5]) {
                          case 0:
                              frameIndex = 56;
                              break;
                          case 12:
                              frameIndex = 64;
                              break;
                          case 18:
                              frameIndex = 60;
                              break;
                      }
                      int gunnerX = entityX - scrollX + 240;
                      int gunnerY = entityY - scrollY + 240;
                      frameGraphics.setClip(gunnerX, gunnerY, bossFrames[frameIndex + 2] & 255, bossFrames[frameIndex + 3] & 255);
                      frameGraphics.drawImage(bossImage, gunnerX - (bossFrames[frameIndex + 0] & 255), gunnerY - (bossFrames[frameIndex + 1] & 255), 0);
                      break;
                  case 48:
                      frameGraphics.setClip(0, 0, 240, 240);
                      int gateX = entityX - scrollX + 240;
                      int gateY = entityY - scrollY + 240;
                      frameGraphics.drawImage(auxImage, gateX - 32, gateY - 80, 0);
                      break;
                  case 49:
                      if (entities[slot * 10 + 8] == 18) {
                          break;
                      } else {
                          int x = entityX - scrollX + 240;
                          int y = entityY - scrollY + 240;
                          frameGraphics.setClip(0, 0, 240, 240);
                          frameGraphics.setColor(0);
                          frameGraphics.fillRect(x + bossParts[0][1], y - 8, bossFrames[2], 8);
                          frameGraphics.setClip(x + bossParts[0][1], y + bossParts[0][2], bossFrames[2], bossFrames[3]);
                          frameGraphics.drawImage(bossImage, (x + bossParts[0][1]) - bossFrames[0], (y + bossParts[0][2]) - bossFrames[1], 0);
                          if (entities[slot * 10 + 8] == 0) {
                              frameGraphics.setClip(x - 32, y - 24, bossFrames[14], bossFrames[15]);
                              frameGraphics.drawImage(bossImage, (x - (bossFrames[12] & 255)) - 32, (y - 24) - bossFrames[13], 0);
                              frameGraphics.setClip(x + 24, y - 24, bossFrames[14], bossFrames[15]);
                              frameGraphics.drawImage(bossImage, (x - (bossFrames[12] & 255)) + 24, (y - 24) - bossFrames[13], 0);
                              break;
                          } else {
                              break;
                          }
                      }
                  case 51:
                      int stripX = -(scrollX - 240) % 128;
                      while (true) {
                          if (stripX < 240) {
                              if (stripX + scrollX - 240 == 3328) {
                                  frameGraphics.setClip(stripX, 16, 96, 64);
                                  frameGraphics.drawImage(auxImage, stripX, 16, 0);
                                  frameGraphics.setClip(stripX + 96, 16, 24, 64);
                                  frameGraphics.drawImage(auxImage, (stripX + 96) - 128, 16, 0);
                                  break;
                              } else {
                                  frameGraphics.setClip(stripX, 16, 128, 64);
                                  frameGraphics.drawImage(auxImage, stripX, 16, 0);
                                  stripX += 128;
                              }
                          } else {
                              break;
                          }
                      }
                      break;
                  case 52:
                      frameIndex = entities[slot * 10 + 7];
                      for (int part = 0; part < extraFrames[frameIndex].length / 3; part++) {
                          int x = entityX - scrollX + 240 + extraFrames[frameIndex][(part * 3) + 1];
                          int y = entityY - scrollY + 240 + extraFrames[frameIndex][(part * 3) + 2];
                          frameGraphics.setClip(x, y, backgroundFrames[(extraFrames[frameIndex][(part * 3)] * 4) + 2], backgroundFrames[(extraFrames[frameIndex][(part * 3)] * 4) + 3]);
                          if (extraFrames[frameIndex][part * 3] == 0) {
                              int flashStep = entities[slot * 10 + 9] % 4;
                              if (flashStep != 0) {
                                  if (flashStep == 1) {
                                      frameGraphics.setColor(253, 119, 99);
                                  } else if (flashStep == 2) {
                                      frameGraphics.setColor(214, 46, 5);
                                  } else {
                                      frameGraphics.setColor(167, 3, 1);
                                  }
                                  frameGraphics.fillRect((x - extraFrames[frameIndex][(part * 3) + 1]) - 8, (y - extraFrames[frameIndex][(part * 3) + 2]) - 32, 16, 16);
                              }
                          }
                          frameGraphics.drawImage(auxImage, x - backgroundFrames[(extraFrames[frameIndex][(part * 3)] * 4) + 0], y - backgroundFrames[(extraFrames[frameIndex][(part * 3)] * 4) + 1], 0);
                      }
                      break;
                  case 53:
                      if (entities[slot * 10 + 8] != 19) {
                          if (entities[slot * 10 + 8] != 0) {
                              int tile = 0;
                              while (true) {
                                  if (tile < bossFrames.length && entityY + (((tile / 14) * 16)) < 168) {
                                      int x = entityX - scrollX + 240 + ((tile % 14) * 16);
                                      int y = entityY - scrollY + 240 + ((tile / 14) * 16);
                                      if (entityY + (((tile / 14) * 16)) == 160) {
                                          frameGraphics.setClip(x, y, 16, 8);
                                      } else if (entityY + (((tile / 14) * 16)) == 164) {
                                          frameGraphics.setClip(x, y, 16, 4);
                                      } else if (entityY + (((tile / 14) * 16)) == 156) {
                                          frameGraphics.setClip(x, y, 16, 12);
                                      } else {
                                          frameGraphics.setClip(x, y, 16, 16);
                                      }
                                      frameGraphics.drawImage(bossImage, x - ((bossFrames[tile] % 15) * 16), y - ((bossFrames[tile] / 15) * 16), 0);
                                      tile++;
                                  } else {
                                      break;
                                  }
                              }
                          }
                          if (entities[slot * 10 + 8] != 1) {
                              int flashStep = entities[slot * 10 + 9] / 4;
                              if (flashStep != 3 && flashStep != 4) {
                                  if (flashStep == 0 || flashStep == 7) {
                                      frameGraphics.setColor(253, 119, 99);
                                  } else if (flashStep == 1 || flashStep == 6) {
                                      frameGraphics.setColor(214, 46, 5);
                                  } else {
                                      frameGraphics.setColor(167, 3, 1);
                                  }
                                  int x = entityX - scrollX + 240;
                                  int y = entityY - scrollY + 240;
                                  frameGraphics.setClip(x + 80, y + 32, 64, 48);
                                  frameGraphics.fillRect(x + 80, y + 32, 64, 48);
                                  frameGraphics.drawImage(bossImage, x + 80, y + 32, 0);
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
                      int blockX = entityX - scrollX + 240;
                      int blockY = entityY - scrollY + 240;
                      frameGraphics.setClip(blockX - 8, blockY - 8, 16, 16);
                      frameGraphics.drawImage(auxImage, blockX - 8, blockY - 8, 0);
                      break;
                  case 55:
                      int liftX = entityX - scrollX;
                      int liftY = entityY - scrollY + 240;
                      frameGraphics.setClip(liftX - 8, liftY - 32, 24, 32);
                      frameGraphics.drawImage(auxImage, liftX - 8, liftY - 32, 0);
                      frameGraphics.setClip((liftX + 240) - 16, liftY - 32, 24, 32);
                      frameGraphics.drawImage(auxImage, ((liftX + 240) - 24) - 48, liftY - 32, 0);
                      for (int part = 0; part < 13; part++) {
                          frameGraphics.setClip((liftX + 16) + (part * 16), liftY - 32, 16, 32);
                          frameGraphics.drawImage(auxImage, ((liftX + 16) + (part * 16)) - 32, liftY - 32, 0);
                      }
                      break;
                  case 56:
                      if (entities[slot * 10 + 8] != 19) {
                          for (int part = 0; part < bossParts[0].length / 3; part++) {
                              int x = entityX - scrollX + 240 + bossParts[0][(part * 3) + 1];
                              int y = entityY - scrollY + 240 + bossParts[0][(part * 3) + 2];
                              frameGraphics.setClip(x, y, bossFrames[(bossParts[0][(part * 3)] * 4) + 2] & 255, bossFrames[(bossParts[0][(part * 3)] * 4) + 3] & 255);
                              frameGraphics.drawImage(bossImage, x - (bossFrames[(bossParts[0][(part * 3)] * 4) + 0] & 255), y - (bossFrames[(bossParts[0][(part * 3)] * 4) + 1] & 255), 0);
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
                      byte animFrame = entities[slot * 10 + 7];
                      frameIndex = shotSequences[entities[slot * 10] - 66][animFrame];
                      for (int part = 0; part < shotAnims[frameIndex].length / 3; part++) {
                          int x = entityX - scrollX + 240 + shotAnims[frameIndex][(part * 3) + 1];
                          int y = entityY - scrollY + 240 + shotAnims[frameIndex][(part * 3) + 2];
                          frameGraphics.setClip(x, y, shotData[(shotAnims[frameIndex][(part * 3)] * 4) + 2], shotData[(shotAnims[frameIndex][(part * 3)] * 4) + 3]);
                          frameGraphics.drawImage(bulletImage, x - shotData[(shotAnims[frameIndex][(part * 3)] * 4) + 0], y - shotData[(shotAnims[frameIndex][(part * 3)] * 4) + 1], 0);
                      }
                      break;
                  default:
                      frameIndex = explosionSequences[entities[slot * 10] - 96][entities[slot * 10 + 7]];
                      for (int part = 0; part < effectAnims[frameIndex].length / 3; part++) {
                          int x = entityX - scrollX + 240 + effectAnims[frameIndex][(part * 3) + 1];
                          int y = entityY - scrollY + 240 + effectAnims[frameIndex][(part * 3) + 2];
                          frameGraphics.setClip(x, y, effectData[(effectAnims[frameIndex][(part * 3)] * 4) + 2], effectData[(effectAnims[frameIndex][(part * 3)] * 4) + 3]);
                          frameGraphics.drawImage(effectImage, x - (effectData[(effectAnims[frameIndex][(part * 3)] * 4) + 0] & 255), y - effectData[(effectAnims[frameIndex][(part * 3)] * 4) + 1], 0);
                      }
                      break;
              }
          }
      }
      for (int slot = 47; slot < 60; slot++) {
          if (entities[slot * 10] != 0) {
              int entityX = entities[slot * 10 + 1] << 8 | entities[slot * 10 + 2] & 255;
              int entityY = entities[slot * 10 + 3] << 8 | entities[slot * 10 + 4] & 255;
              if (entities[slot * 10] < 96) {
                  if (entities[slot * 10 + 8] == 0) {
                      int x = entityX - scrollX + 240 + effectAnims[0][1];
                      int y = entityY - scrollY + 240 + effectAnims[0][2];
                      frameGraphics.setClip(x, y, effectData[(effectAnims[0][0] * 4) + 2], effectData[(effectAnims[0][0] * 4) + 3]);
                      frameGraphics.drawImage(effectImage, x - effectData[(effectAnims[0][0] * 4) + 0], y - effectData[(effectAnims[0][0] * 4) + 1], 0);
                  } else {
                      int itemFrame = ((entities[slot * 10]  - 86) * 4) + (entities[slot * 10 + 7] ) + 1;
                      for (int part = 0; part < effectAnims[itemFrame].length / 3; part++) {
                          int x = entityX - scrollX + 240 + effectAnims[itemFrame][(part * 3) + 1];
                          int y = entityY - scrollY + 240 + effectAnims[itemFrame][(part * 3) + 2];
                          frameGraphics.setClip(x, y, effectData[(effectAnims[itemFrame][(part * 3)] * 4) + 2], effectData[(effectAnims[itemFrame][(part * 3)] * 4) + 3]);
                          frameGraphics.drawImage(effectImage, x - effectData[(effectAnims[itemFrame][(part * 3)] * 4) + 0], y - effectData[(effectAnims[itemFrame][(part * 3)] * 4) + 1], 0);
                      }
                  }
              } else {
                  byte animFrame = entities[slot * 10 + 7];
                  if (animFrame < 0) {
                      animFrame = 0;
                  }
                  byte effectFrame = explosionSequences[entities[slot * 10] - 96][animFrame];
                  for (int part = 0; part < effectAnims[effectFrame].length / 3; part++) {
                      int x = entityX - scrollX + 240 + effectAnims[effectFrame][(part * 3) + 1];
                      int y = entityY - scrollY + 240 + effectAnims[effectFrame][(part * 3) + 2];
                      frameGraphics.setClip(x, y, effectData[(effectAnims[effectFrame][(part * 3)] * 4) + 2], effectData[(effectAnims[effectFrame][(part * 3)] * 4) + 3]);
                      frameGraphics.drawImage(effectImage, x - (effectData[(effectAnims[effectFrame][(part * 3)] * 4) + 0] & 255), y - effectData[(effectAnims[effectFrame][(part * 3)] * 4) + 1], 0);
                  }
              }
          }
      }
      frameGraphics.setClip(0, 0, 240, 240);
    }


        public void updateWalker(int i, int xPos, int yPos, int xScreen, int type) {
            int direction;
            switch (entities[i * 10 + 8]) {
                case 0:
                    if (type != 3) {
                        if (playerX > xPos) {
                            entities[i * 10 + 5] = 0;
                        } else {
                            entities[i * 10 + 5] = 12;
                        }
                        if (type != 4) {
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
                        if (type != 4) {
                            if (type == 3) {
                                direction = 12;
                            } else {
                                direction = computeDirection(xPos, yPos + 16, playerX, playerY);
                                if (direction == 17 || direction == 19) {
                                    direction = 18;
                                }
                                else if (direction == 5 || direction == 7) {
                                    direction = 6;
                                }
                            }
                            spawnAimed(0x42, 0x61,
                                       xPos + (cosine(entities[i * 10 + 5]) < 0 ?
                                               typeData[type - 1][11 + entities[i * 10 + 7]] :
                                               -typeData[type - 1][11 + entities[i * 10 + 7]]),
                                       yPos + typeData[type - 1][12 + entities[i * 10 + 7]],
                                       direction, false);
                        }
                        else {
                            int j = spawnObject(0x43, xPos, yPos + typeData[type - 1][11], entities[i * 10 + 5], true);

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
                    if (type == 3) {
                        entities[i * 10 + 7] = 2;
                    } else if (type == 4) {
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
                    xPos -= cosine(entities[i * 10 + 5]) * 2 / 1000;

                    if (entities[i * 10 + 9] > 3) {
                        entities[i * 10] = 96;
                        yPos -= 8;
                        entities[i * 10 + 7] = 0;
                    }
                    setObjectPosition(i, xPos, yPos);
                    break;
            }
        }


        public void updateJumper(int i, int xPos, int yPos, int xScreen, int type, int dx, int dy, int targetX, int targetY) {
            int newangle;

            move:
            {
                if (type == 9 && entities[i * 10 + 9] % 30 == 0 && entities[i * 10 + 8] != 17) {
                    entities[i * 10 + 8] += 12;
                    int targetangle = computeDirection(xPos, yPos, playerX, playerY);
                    int quadrant = quantizeDirection(targetangle) / 3;
                    int newXPos = xPos + typeData[8][11 + quadrant * 2];
                    int newYPos = yPos + typeData[8][12 + quadrant * 2];
                    setObject(findFreeSlot(0x42, true), 0x42, newXPos, newYPos, targetangle, 0, 0, -20);
                    spawnHidden(0x61, newXPos, newYPos, false);
                    newangle = quantizeDirection(targetangle);
                }
                else {
                    if (entities[i * 10 + 8] == 1 || entities[i * 10 + 8] == 3) {
                        targetX = xPos;
                        targetY = ((yPos >= scrollY - 160) ? scrollY + 30 : scrollY - 240 - 10);
                    }
                    else {
                        targetX = playerX;
                        targetY = playerY;
                    }
                    newangle = entities[i * 10 + 5];
                    switch (entities[i * 10 + 8]) {
                        case 0:
                        case 1:
                            newangle = quantizeDirection(computeDirection(xPos, yPos, targetX, targetY));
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
                    if (cosine(newangle) > 0) {
                        dx = 2;
                    } else if (cosine(newangle) < 0) {
                        dx = -2;
                    }

                    if (sine(newangle) > 0) {
                        dy = -2;
                    } else if (sine(newangle) < 0) {
                        dy = 2;
                    }

                    // blocked: try to step around the obstacle, else turn back
                    if (tileAt(xPos + dx, yPos + dy) != 0) {
                        if (tileAt(xPos, yPos + 2) == 0 && targetY > yPos && dx != 0) {
                            newangle = 18;
                            yPos += 2;
                        } else if (tileAt(xPos, yPos - 2) == 0 && targetY < yPos && dx != 0) {
                            newangle = 6;
                            yPos -= 2;
                        } else if (tileAt(xPos + 2, yPos) == 0 && targetX > xPos && dy != 0) {
                            newangle = 0;
                            xPos += 2;
                        } else if (tileAt(xPos - 2, yPos) == 0 && targetX < xPos && dy != 0) {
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

                        if ((xPos > targetX + 16 && tileAt(xPos - 2, yPos) == 0 && (newangle == 6 || newangle == 18)) ||
                            (xPos < targetX - 16 && tileAt(xPos + 2, yPos) == 0 && (newangle == 6 || newangle == 18)) ||
                            (yPos > targetY + 32 && tileAt(xPos, yPos - 2) == 0 && (newangle == 12 || newangle == 0)) ||
                            (yPos < targetY - 32 && tileAt(xPos, yPos + 2) == 0 && (newangle == 12 || newangle == 0))) {
                            if (entities[i * 10 + 8] == 2) {
                                entities[i * 10 + 8] = 0;
                            }
                            else if (entities[i * 10 + 8] == 3) {
                                entities[i * 10 + 8] = 1;
                            }
                        }
                    }

                    if (entities[i * 10 + 8] == 2 || entities[i * 10 + 8] == 0) {
                        if (action == 16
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


        public void updateFlyer(int i, int xPos, int yPos, int xScreen, int type, int target, int deltaY) {
            switch (entities[i * 10 + 8]) {
                case 0:
                    if (type == 6) {
                        if (entities[i * 10 + 7] != 2) {
                            entities[i * 10 + 7]++;
                            break;
                        }

                        if (entities[i * 10 + 9] == 20) {
                            if (entities[i * 10 + 5] == 12) {
                                spawnAimed(0x44, 0x61, xPos + typeData[type - 1][11], yPos + typeData[type - 1][12], 12, false);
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
                            setObject(findFreeSlot(0x45, true), 0x45, xPos + typeData[17][11], yPos + typeData[17][12],
                                    typeData[17][j], 0, typeData[17][j + 1], typeData[17][j + 2]);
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


        public void updateShooter(int i, int xPos, int yPos, int xScreen, int type, int target, int deltaY) {
            switch (entities[i * 10 + 8]) {
                case 0:
                    int j = computeDirection(xPos, yPos, playerX, playerY);
                    if (entities[i * 10 + 9] == 20 || entities[i * 10 + 9] == 23) {
                        int quadrant = quantizeDirection(j) / 3;
                        int newXPos = xPos + typeData[9][11 + quadrant * 2];
                        int newYPos = yPos + typeData[9][12 + quadrant * 2];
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


        public void updateTurret(int i, int xPos, int yPos, int xScreen, int type, int target, int enemyxPos) {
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
                    int newXPos = xPos + typeData[10][11 + k * 2] * ((j == 0 || j == 21) ? -1 : 1);
                    int newYPos = yPos + typeData[10][12 + k * 2];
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


        public void updateChaser(int i, int xPos, int yPos, int xScreen, int type, int target, int deltaY) {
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
                            if (random(2) == 0) {
                                rawAngle = (rawAngle - 1) % 24;
                            }
                            else if (random(2) == 0) {
                                rawAngle = (rawAngle + 1) % 24;
                            }
                        }
                        int newXPos = xPos + typeData[11][11 + entities[i * 10 + 7] * 2];
                        int newYPos = yPos + typeData[11][12 + entities[i * 10 + 7] * 2];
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


        public void updateBoss(int i, int x, int y, int xScreen, int type, int target, int deltaY) {
            int partX;
            int partY;

            if (type == 0x0D) {
                partX = ((entities[1] << 8) + (entities[2] & 0xFF) + ((i == 2) ? -28 : 28));
                partY = ((entities[3] << 8) + (entities[4] & 0xFF) - 32);
            } else {
                partX = (entities[1] << 8) + (entities[2] & 0xFF);
                partY = (entities[3] << 8) + (entities[4] & 0xFF) - 56;
            }

            if (entities[i * 10 + 8] == 17) {
                entities[i * 10 + 9] = 0;
                entities[i * 10 + 8] = 18;
                if (type == 50) {
                    clearShots();
                    levelEnded = true;
                    entities[8] = 17;
                    entities[9] = 0;
                    entities[28] = 17;
                    entities[38] = 17;
                    entities[40] = 0;
                    entities[i * 10] = 0;
                }
                spawnHidden(0x63, partX - 12, partY - 20, true);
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
                int angle = computeDirection(partX, partY, playerX, playerY);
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
                    int side = angle == 0 || angle == 21 ? -1 : 1;
                    int newXPos = partX + typeData[12][11 + (j - 2) * 2] * side;
                    int newYPos = partY + typeData[12][12 + (j - 2) * 2];
                    if (type == 0x0D) {
                        entities[i * 10 + 7] += 3;
                    }
                    setObject(findFreeSlot(0x42, true), 0x42, newXPos, newYPos,
                            computeDirection(partX, partY, playerX, playerY), 0, 0, -22);
                    spawnHidden(0x61, newXPos, newYPos, false);
                }
            }
            setObjectPosition(i, partX, partY);
        }


        public void updateItem(int i, int xPos, int yPos, int xScreen, int type) {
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


        public void updateFallingEnemy(int i, int xPos, int yPos, int xScreen, int type) {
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
                        spawnAimed(0x42, 0x61, xPos + typeData[type - 1][11], yPos + typeData[type - 1][12], 12, false);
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


        public void updateBlock(int i, int xPos, int yPos, int xScreen, int type) {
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
                        int newXPos = xPos + typeData[type - 1][11] * (entities[i * 10 + 5] - 6) / 6;
                        int newYPos = yPos + typeData[type - 1][12];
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
				x += cosine(entities[id * 10 + 5]) * 3 / 1000;
				y -= sine(entities[id * 10 + 5]) * 3 / 1000;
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

						entities[id * 10 + 7] = 0;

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
					x += cosine(entities[id * 10 + 5]) * 2 / 1000;
					y -= sine(entities[id * 10 + 5]) * 2 / 1000;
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

						entities[id * 10 + 7] = 0;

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
					x += cosine(entities[id * 10 + 5]) * 2 / 1000;
					y -= sine(entities[id * 10 + 5]) * 2 / 1000;
					if ((x == 4864) || (x == 4944) || (y == -8) || (y == 72)) {
						entities[id * 10 + 7] = 1;
					} else {
						entities[id * 10 + 7] = (byte) (entities[id * 10 + 9] % 2 + 2);
					}
				}
				break;

			case 12:

				if (entities[id * 10 + 9] == 3) {
					entities[id * 10 + 7] = 0;
				} else if (entities[id * 10 + 9] == 5) {
					spawnAimed(66, 97, x, y, computeDirection(x, y, playerX,
							playerY), false);
				} else if (entities[id * 10 + 9] == 10) {
					entities[id * 10 + 7] = 1;
				} else if (entities[id * 10 + 9] == 15) {
					entities[id * 10 + 9] = 0;
					entities[id * 10 + 8] = 2;
					entities[id * 10 + 5] = (byte) ((entities[id * 10 + 5] + 3) % 24);
				}
				break;

			case 17: // destroyed
				entities[id * 10] = 98;
				entities[id * 10 + 7] = 0;
				break;

			}
			setObjectPosition(id, x, y);

		}


		public void updateDiver(int id, int x, int y, int vy,
				int range) {

			if (entities[id * 10 + 6] > 0) {
				if (tileAt(x + cosine(entities[id * 10 + 5]) * 6 / 1000, y - 8) == 1) {
					entities[id * 10 + 5] = (byte) (entities[id * 10 + 5] ^ 3 << 2);
				}
			}

			switch (entities[id * 10 + 8]) {
			case 0:

				if (groundY < scrollY) {
					if (abs(groundY - y) < 4) {
						y = groundY;
					}
				}

				if (((playerX < x - 36) || (playerX > x + 32) || (playerY == y))
						&& ((tileAt(x + cosine(entities[id * 10 + 5]) * 4 / 1000, y) != 0) || (y == groundY))
						&& (entities[id * 10 + 9] != 80)) {
					x += cosine(entities[id * 10 + 5]) * 4 / 1000; // move
					entities[id * 10 + 7]++;
					if (entities[id * 10 + 7] > 3) {
						entities[id * 10 + 7] = 0;
					}
				} else {
					entities[id * 10 + 7] = 4;
					entities[id * 10 + 8] = 1;
					if (x > playerX) {
						entities[id * 10 + 5] = 12;
					} else {
						entities[id * 10 + 5] = 0;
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
					x += cosine(entities[id * 10 + 5]) * 4 / 1000; // move up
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
				x -= cosine(entities[id * 10 + 5]) * 2 / 1000;
				if (entities[id * 10 + 9] > 3) {
					entities[id * 10] = 96;
					y -= 8;
					entities[id * 10 + 7] = 0;
				}
				break;

			case 10:
				if (entities[id * 10 + 9] < 3) {
					x += cosine(entities[id * 10 + 5]) * 4 / 1000;
					y += 4;
				} else {
					x += cosine(entities[id * 10 + 5]) * 4 / 1000; // move down
					y += 8;

					// lands on a solid tile or on the ground line
					if ((tileAt(x - 2, y) != 0) || (y >= groundY)
							&& (y < groundY + 8)) {
						if (tileAt(x - 2, y) == 0) {
							y = groundY;
						}

						entities[id * 10 + 7] = 0;
						entities[id * 10 + 8] = 0;
						if (x > playerX) {
							entities[id * 10 + 5] = 12;
						} else {
							entities[id * 10 + 5] = 0;
						}
						entities[id * 10 + 9] = 0;
					}
				}
				break;

			}
			setObjectPosition(id, x, y);
		}


		public void updateWallGun(int id, int x, int y, int vy,
				int range) {

			int direction;
			switch (entities[id * 10 + 8]) {

			case 0:
				direction = computeDirection(x, y, playerX, playerY - 16);

				int sector = (direction & 254) % 6;
				if (sector == 0) {
					entities[id * 10 + 7] = 0;
				} else if (sector == 4) {
					entities[id * 10 + 7] = 1;
				} else {
					entities[id * 10 + 7] = 2;
				}

				if ((entities[id * 10 + 9] == 50)
						|| ((entities[id * 10 + 9] == 45) && (entities[id * 10
								+ 5] == 12))) {
					entities[id * 10 + 8] = 12; // shoot

					if (entities[id * 10 + 9] == 50) {
						entities[id * 10 + 9] = 0;
					}
					// picks which muzzle offset goes to the x axis and which to the y axis
					int swap = (direction & 254) / 6 % 2;
					spawnAimed(66, 97, x
							+ ((typeData[21][11 + entities[id * 10 + 7] * 2]
									* (1 - swap) + 
									typeData[21][12
									+ entities[id * 10 + 7] * 2]
									* swap))
									* ((direction < 12) ? 1 : -1), y
									+ ((typeData[21][11 + entities[id
											* 10 + 7] * 2]
											* swap + typeData[21][12
									+ entities[id * 10 + 7] * 2]
											* (1 - swap)))
									* (((direction >= 6) && (direction <= 17)) ? -1 : 1),
									direction, false);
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


		public void updateGlider(int id, int x, int y, int vy,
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
					entities[id * 10 + 7] = 1;
				} else {
					entities[id * 10 + 7] = 0;
				}
				if (playerX > x + 30) {
					entities[id * 10 + 5] = 0;
				} else {
					entities[id * 10 + 5] = 12;
				}
				setObjectPosition(id, x, y);

				if ((entities[id * 10 + 9] % 80 == 0) && (playerY > y)) {
					int muzzleX = x
							+ typeData[22][11 + entities[id * 10 + 7] * 2]
							* ((entities[id * 10 + 5] == 0) ? -1 : 1);
					int muzzleY = y + typeData[22][12 + entities[id * 10 + 7]
							* 2];
					spawnAimed(66, 97, muzzleX, muzzleY, computeDirection(muzzleX,
							muzzleY, playerX, playerY - 16), false);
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
			int spawnerX = (entities[1] << 8) + (entities[2] & 255)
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
						int slot = spawnObject(73, spawnerX, y + 16, i,
								true);
						if (slot != -1) {
							entities[slot * 10 + 8] = (byte) id;
						}
					}
				} else if (entities[id * 10 + 9] < 8) {
					y -= 4;
				} else {
					entities[id * 10 + 8] = 1;
				}

				break;
			case 17: // destroyed;
				bossCounter--;
				spawnHidden(98, spawnerX, y, true);
				entities[id * 10] = 0;
				if (bossCounter == 0) {
					entities[8] = 17;
				}
				break;
			}
			setObjectPosition(id, spawnerX, y);
		}


		public void updateStage1Boss(int id, int x, int y, int vy,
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
						entities[id * 10 + 7] = 0;
					} else if (x == 3250 + 6) {
						entities[id * 10 + 7] = 1;
					} else if (x == 3250 + 10) {
						entities[id * 10 + 7] = 2;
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
						&& (random(5) < 3)) {
					int type = 1;
					if (bossCounter == 5) {
						type = 7;
					}
					setObject(findFreeSlot(type, true), type, x - 18, y + 26, 13, 4, 6, 15);

					bossCounter++;
					if (bossCounter >= 6) {
						bossCounter = 0;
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
				bossCounter = 0;
				setObject(50, 99, x + 80, y - 8, 0, -1, 0, 0);
				setObject(51, 99, x + 24, y, 0, 0, 0, 0);
				clearEnemies();
				entities[id * 10 + 8] = 18;
				break;
			case 18:
				if (y >= 115) {
					if (bossFrames[4 * 3 + 3] > 0) {
						bossFrames[4 * 3 + 3] -= 2;
					}
					if (y >= 115 + 22) {
						if (bossFrames[11 * 3 + 2] > 4) {
							bossFrames[11 * 3 + 2] -= 2;
						}
					}
					if (y >= 115 + 21) {
						if (bossFrames[39] > 0) {
							bossFrames[39] -= 2;
						}
					}
					if (y >= 115 + 11) {
						if (bossFrames[43] > 0) {
							bossFrames[43] -= 2;
						}
					}
					if (y >= 115 + 16) {
						if (bossFrames[3] > 38) {
							bossFrames[3] -= 2;
						}
					}
				}

				if (y <= 154) {
					bossCounter = 0;
					if (entities[50 * 10] == 0) {
						setObject(50, 99, x + 80, y - 8, 0, -1, 0, 0);
					} else {
						setObjectPosition(50, x + 80, y - 8);
					}
					if (entities[51 * 10] == 0) {
						setObject(51, 99, x + 24, y, 0, -1, 0, 0);
					} else {
						setObjectPosition(51, x + 24, y);
					}

					y += 2;
				}
				bossCounter++;

				if (bossCounter > 14) {

					entities[id * 10 + 8] = 19;
				}
				break;

			case 19:
				bossCounter++;
				entities[id * 10 + 9]--;
				if (bossCounter > 20) {
					entities[id * 10 + 8] = 20;
				}
				break;

			case 20:
				bossCounter++;
				if (bossCounter > 30) {
					entities[id * 10] = 0;
					bossActive = false;
					if ((action != 7) && (action != 8) && (action != 6)) {
						action = 0;
					}
					mirrored = false;
					frame = 1;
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
						entities[id * 10 + 5] = 0;
					}
				} else {

					if ((playerY - y) > (2 * (x - playerX))) {
						entities[id * 10 + 5] = 18;
					} else {
						entities[id * 10 + 5] = 12;
					}

				}

				if ((entities[id * 10 + 9] == 45)
						|| ((entities[id * 10 + 9] == 3) && (random(3) == 0))) {
					if (entities[id * 10 + 9] == 45) {
						entities[id * 10 + 9] = 0;
						if (random(3) == 0) {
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


        boolean stateChanged;


        public void updateStage2Boss(int index, int x, int y, int type, int data) {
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
                    if ((playerX == 96 && playerY == 164 || playerX == 160 && playerY == 168) && action == 14 && action != 16) {
                        activateBonus();
                    }
                    break;
                case 1:
                    {
                        setObject(1, 50, x, y - 56, 18, 0, 0, 4);
                        setObject(2, 13, x - 28, y - 32, 18, 0, 0, 7);
                        setObject(3, 13, x + 28, y - 32, 18, 0, 0, 10);
                        setObject(4, 14, x, y - 16, 18, 0, 0, 8);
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
                        playTrack(1, "boss2");
                        entities[index * 10 + 8] = 1;
                    }
                    break;
                case 17:
                case 18:
                    if (entities[index * 10 + 9] == 10) {
                        spawnHidden(99, x - 10, y - 24, true);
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
                        frame = 2;
                    }
                    break;
                default:
                    break;
            }
            setObjectPosition(index, x, y);
        }


        public void updateMovingWall(int index, int x, int y, int type, int data) {
            switch (entities[index * 10 + 8]) {
                case 0:
                    if (entities[index * 10 + 9] % 2 == 0) {
                        if (entities[index * 10 + 5] == 12) {
                            entities[index * 10 + 7] = ++entities[index * 10 + 7] >= 9 ? 0 : entities[index * 10 + 7];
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
                            entities[index * 10 + 7] = --entities[index * 10 + 7] < 0 ? 8 : entities[index * 10 + 7];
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
                        setObjectPosition(index, x, y);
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
                        spawnAimed(68, 97, x + typeData[51][11], y + typeData[51][12], 9, false);
                        spawnAimed(70, 97, x + typeData[51][13], y + typeData[51][14], 12, false);
                        spawnAimed(68, 97, x + typeData[51][15], y + typeData[51][16], 15, false);
                        spawnAimed(68, 97, x - typeData[51][11], y + typeData[51][12], 3, false);
                        spawnAimed(70, 97, x - typeData[51][13], y + typeData[51][14], 0, false);
                        spawnAimed(68, 97, x - typeData[51][15], y + typeData[51][16], 21, false);
                    }
                    break;
                case 17:
                    {
                        clearEnemies();
                        spawnHidden(99, x, y - 32, true);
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
                        shakeY = 0;
                        entities[index * 10 + 8] = 0;
                        entities[index * 10 + 9] = 0;
                        spawnObject(19, x + 112, y + 16, 21, true);
                        spawnObject(19, x + 152, y + 56, 15, true);
                        spawnObject(19, x + 112, y + 96, 9, true);
                        spawnObject(19, x + 72, y + 56, 3, true);
                        backGraphics.setClip(0, 0, 256, 256);
                        backGraphics.setColor(0);
                        backGraphics.fillRect(0, 0, 256, 256);
                        // redraw three rows of background tiles and the tile overlay into the buffer
                        int base = 10 * mapWidth + 299;
                        for (int tile = 0; tile < 45; tile++) {
                            backGraphics.setClip(tile % 15 * 16, 200 + tile / 15 * 16, 16, 16);
                            backGraphics.drawImage(tileImage, (tile % 15 - tileMap[base + tile % 15 + tile / 15 * mapWidth] % 16) * 16,
                                    200 + (tile / 15 - tileMap[base + tile % 15 + tile / 15 * mapWidth] / 16) * 16, 0);
                        }
                        for (int tile = 0; tile < bossFrames.length; tile++) {
                            backGraphics.setClip(8 + tile % 14 * 16, 16 + tile / 14 * 16, 16, 16);
                            backGraphics.drawImage(bossImage, 8 + tile % 14 * 16 - bossFrames[tile] % 15 * 16, 16 + tile / 14 * 16 - bossFrames[tile] / 15 * 16, 0);
                        }
                        break;
                    }
                    shakeY = (byte) (entities[index * 10 + 9] % 3 - 1);
                    y -= 4;
                    setObjectPosition(index, x, y);
                    break;
                case 17:
                    {
                        setObject(50, 99, x + 112, y + 56, 0, -1, 0, 0);
                        clearShots();
                        setScroll(299, -3);
                        entities[index * 10 + 9] = 0;
                        bossActive = false;
                        scroll(4);
                        entities[index * 10 + 8] = 18;
                        break;
                    }
                case 18:
                    if (y != 80) {
                        y += 4;
                        shakeY = (byte) (entities[index * 10 + 9] % 3 - 1);
                        if (scrollY != mapHeight * 16) {
                            bottomLimit += 4;
                        }
                        scroll(4);
                        setObjectPosition(index, x, y);
                        setObjectPosition(50, x + 112, y + 56);
                        break;
                    }
                    shakeY = 0;
                    entities[index * 10 + 9] = 0;
                    entities[index * 10 + 8] = 19;
                    break;
                case 19:
                    if (entities[index * 10 + 9] == 20) {
                        entities[index * 10] = 0;
                        levelEnded = true;
                        if (action != 7 && action != 8 && action != 6) {
                            action = 0;
                        }
                        mirrored = false;
                        frame = 1;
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
                        spawnHidden(99, x, y + 24, true);
                        entities[index * 10 + 8] = 18;
                        entities[index * 10 + 9] = 0;
                        break;
                    }
                case 18:
                    if (entities[index * 10 + 9] == 14) {
                        spawnHidden(99, x, y + 24, true);
                        break;
                    }
                    if (entities[index * 10 + 9] == 28) {
                        entities[index * 10 + 8] = 19;
                        entities[index * 10 + 9] = 0;
                    }
                    break;
                case 19:
                    if (entities[index * 10 + 9] == 30) {
                        levelEnded = true;
                        entities[index * 10] = 0;
                        bossActive = false;
                        rightScrollLocked = false;
                        if (action != 7 && action != 8 && action != 6) {
                            action = 0;
                        }
                        mirrored = false;
                        frame = 1;
                    }
                    break;
                default:
                    break;
            }
            // every 13 ticks wake the next slot of type 24, sweeping up and then back down
            if ((entities[index * 10 + 8] == 1 || entities[index * 10 + 8] == 16) && entities[index * 10 + 9] == 13) {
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
            setObjectPosition(index, x, y);
        }


        GameCanvas() {
            helpImages = new Image[2];
            cosineTable = new short[]{1000, 966, 866, 707, 500, 259, 0};
            screenWidth = getWidth();
            screenHeight = getHeight();
            offsetX = (screenWidth - 240) / 2;
            offsetY = (screenHeight - 240) / 2;
            if (offsetY < 0) {
                offsetY = 0;
            }
            if (offsetY % 2 == 1) {
                offsetY++;
            }
            backBuffer = Image.createImage(256, 256);
            backGraphics = backBuffer.getGraphics();
            frameBuffer = Image.createImage(240, 240);
            frameGraphics = frameBuffer.getGraphics();
            directGraphics = DirectUtils.getDirectGraphics(frameGraphics);
            bullets = new short[75];
            entities = new byte[600];
            tileCache = new byte[256];
            randomSeed = System.currentTimeMillis();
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
                if (quitRequested) {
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
                        stateFrame = 1;
                        stateChanged = false;
                    }
                    updateSplash();
                    break;
                case -1:
                    if (stateChanged) {
                        stateFrame = 1;
                        stateChanged = false;
                    }
                    updateLogo();
                    break;
                case 0:
                    if (stateChanged) {
                        stateFrame = 1;
                        stateChanged = false;
                    }
                    loadResources();
                    break;
                case 1:
                    if (stateChanged) {
                        initTitle();
                        stateChanged = false;
                    }
                    updateTitle();
                    break;
                case 2:
                    if (stateChanged) {
                        initHelp();
                        stateChanged = false;
                    }
                    updateHelp();
                    break;
                case 3:
                    if (stateChanged) {
                        stateChanged = false;
                        initOptions();
                    }
                    updateOptions();
                    break;
                case 4:
                    if (stateChanged) {
                        nextStage();
                        stateChanged = false;
                    }
                    loadStage();
                    break;
                case 5:
                    if (stateChanged) {
                        resumeGame();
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
                    drawSplash(graphics);
                    break;
                case 1:
                    drawTitle(graphics);
                    break;
                case 2:
                    drawHelp(graphics);
                    break;
                case 3:
                    drawOptions(graphics);
                    break;
                case 4:
                    drawStageCard(graphics);
                    break;
                case 5:
                    drawGame(graphics);
                    break;
                case 6:
                    drawGameOver(graphics);
                    break;
                case 7:
                    drawPause(graphics);
                    break;
                default:
                    break;
            }
        }


        public void showNotify() {
            if (state == 5) {
                stopSound();
                justPaused = true;
                setState(7);
            }
        }


        public void hideNotify() {
            if (state == 5) {
                stopSound();
                justPaused = true;
                setState(7);
            }
        }
    }
}

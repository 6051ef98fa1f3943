import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.FullCanvas;

import java.io.DataInputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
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
            canvas.suspendGame();
            canvas.paused2 = true;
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
        int frameCounter;
        
        // 渲染缓冲
        Image backBuffer;
        Graphics backGraphics;
        Image frameBuffer;
        Graphics backGraphics2;
        public DirectGraphics directGraphics;
        
        // 图像资源
        Image mainImage, effectImage, playerImage, spriteSheet3, backgroundImage, bulletImage;
        Image auxImage, spriteSheet2, spriteSheet, fontImage, digitImage, overlayImage;
        Image[] helpImages;
        Image meImage;
        
        // 状态标志
        boolean soundEnabled;
        boolean paused2;
        byte state;
        boolean exiting, paused, bossActive, bossDefeated, hasMap, autoScroll, blink, active, quitRequested;
        boolean facingLeft, fast, hasBoss, hasScroll, flash, levelEnded;
        
        // 计数器
        int frame2, timer, dataPos;
        byte cursor;
        int comboStep;
        byte subStage;
        int playerX, playerY;
        byte jumpSpeed, eventLimit, frame, mode, phase, bulletCount, lives;
        int score2;
        byte cooldown;
        short bossHealth;
        byte enemyCount, currentWorld, moveDirection;
        byte eventIndex, eventTimer;
        
        // 随机数
        long randomSeed;
        
        // 分数
        int score;
        
        // 滚动
        int mapWidth, spawnY, scrollX, scrollY, bottomLimit;
        
        // 游戏数据
        byte[] data, mapData, mapData2, tileData;
        short[] actors, events, sineTable;
        byte[] entities;
        byte[] backgroundFrames;
        byte[][] extraFrames;
        byte[] playerData;
        byte[][] enemyData, animations;
        byte[] itemFrames, frameData, effectData;
        byte[][] effectAnims, bossAnims;
        byte[] enemyFrames;
        byte[][] enemyAnims, itemAnims;
        byte[] bulletData;
        byte[][] bulletFrames;
        byte[] explosionData;
        byte[][] explosionAnims, animationFrames, bossPattern;
        
        public Player music;
        String musicName;
        
        // 事件处理 - 按键按下
        public void keyPressed(int key) {
            int x = mapKey(key);
            keyState |= x;
        }
        
        // 事件处理 - 按键释放
        public void keyReleased(int key) {
            int x = mapKey(key);
            frameCounter = x;
            keyState &= ~x;
        }
        
        // 按键映射
        private int mapKey(int key) {
            int action = 0;
            switch (key) {
                case -7: action = 512; break; // 软键2
                case -6: action = 256; break; // 软键1
                case 49: action = 5;   break; // 1
                case 50: action = 1;   break; // 2
                case 51: action = 9;   break; // 3
                case 52: action = 4;   break; // 4
                case 53: action = 16;  break; // 5
                case 54: action = 8;   break; // 6
                case 55: action = 6;   break; // 7
                case 56: action = 2;   break; // 8
                case 57: action = 10;  break; // 9
                case 48: action = 32;  break; // 0
                case 42: action = 64;  break; // *
                case 35: action = 128; break; // #
                default:
                    switch (getGameAction(key)) {
                        case 1: action = 1;  break; // 上
                        case 6: action = 2;  break; // 下
                        case 2: action = 4;  break; // 左
                        case 5: action = 8;  break; // 右
                        case 8: action = 16; break; // 开火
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
                dis.read(bytes);
                dis.close();
                return bytes;
            } catch (Exception e) {
                bytes = null;
            }
            return bytes;
        }
        
        // 加载数据文件
        public byte[] loadCompressed(String path) {
            byte[] bytes = null;
            data = null;
            data = readResource(path);
            dataPos = 0;
            bytes = readBlock();
            return bytes;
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
                    score = 20000;
                    
                    byte[] recordData = {1, 0, 0, 78, 32};
                    rs.addRecord(recordData, 0, recordData.length);
                    rs.closeRecordStore();
                    return true;
                }
                
                byte[] recordData = rs.getRecord(1);
                rs.closeRecordStore();
                
                score = (recordData[1] & 0xFF) << 24;
                score += (recordData[2] & 0xFF) << 16;
                score += (recordData[3] & 0xFF) << 8;
                score += recordData[4] & 0xFF;
                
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
                recordData[1] = (byte) ((score >> 24) & 0xFF);
                recordData[2] = (byte) ((score >> 16) & 0xFF);
                recordData[3] = (byte) ((score >> 8) & 0xFF);
                recordData[4] = (byte) (score & 0xFF);
                rs.setRecord(1, recordData, 0, recordData.length);
                rs.closeRecordStore();
            } catch (Exception e) {}
        }
        
        // 释放图像
        public void clearImages() {
            mainImage = null;
            playerImage = null;
            spriteSheet2 = null;
            spriteSheet3 = null;
            backgroundImage = null;
            auxImage = null;
            meImage = null;
        }
        
        // 生成随机数
        public int nextRandom(int max) {
            randomSeed = randomSeed * 214013L + 2531011L;
            return (int)((randomSeed >> 16) & 0x7FFF) % max;
        }
        
        // 余弦函数
        public int cosine(int angle) {
            if (angle < 6)
                return sineTable[6 - angle];
            else if (angle < 12)
                return sineTable[angle - 6];
            else if (angle < 18)
                return -sineTable[18 - angle];
            else 
                return -sineTable[angle - 18];
        }
        
        // 正弦函数
        public int sine(int angle) {
            if (angle < 6)
                return sineTable[angle];
            else if (angle < 12)
                return -sineTable[12 - angle];
            else if (angle < 18)
                return -sineTable[angle - 12];
            else
                return sineTable[24 - angle];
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
    // 8192 = DirectGraphics.FLIP_HORIZONTAL
    directGraphics.drawImage(image, dstX - (image.getWidth() - srcX - w), dstY - srcY, 0, 8192);
}
        
        // 碰撞检测
        public boolean intersects(int left1, int right1, int top1, int bottom1, int left2, int right2, int top2, int bottom2) {
            return ((left1 <= right2) && (right1 >= left2) && (top1 <= bottom2) && (bottom1 >= top2));
        }
        
        // 操作说明画面
        public void updateMoveScreen() {
            if (frame2 == 1) {
                try {
                    overlayImage = Image.createImage("/move");
                } catch (Exception e) {}
            }
            if (frame2 == 15) {
                setState(-1);
            }
            frame2++;
        }
        
        // 开场图标画面
        public void updateSpScreen() {
            if (frame2 == 1) {
                try {
                    overlayImage = Image.createImage("/sp");
                } catch (Exception e) {}
            }
            if (frame2 == 15) {
                setState(0);
            }
            frame2++;
        }
        
        // 加载资源
        public void loadResources() {
            try {
                switch (frame2) {
                    case 1:
                        soundEnabled = loadScore();
                        overlayImage = Image.createImage("/l0");
                        break;
                    case 2:
                        effectImage = Image.createImage("/ef");
                        effectData = loadCompressed("eff");
                        effectAnims = readByteArrays();
                        bossAnims = readByteArrays();
                        break;
                    case 3:
                        bulletImage = Image.createImage("/bu");
                        
                        explosionData = loadCompressed("eb");
                        explosionAnims = readByteArrays();
                        
                        animationFrames = readByteArrays();
                        break;
                    case 4:
                        overlayImage = null;
                        overlayImage = Image.createImage("/l1");
                        break;
                    case 6:
                        enemyFrames = loadCompressed("e");
                        enemyAnims = readByteArrays();
                        itemAnims = readByteArrays();
                        
                        itemFrames = loadCompressed("i");
                        
                        frameData = readBlock();
                        bossPattern = readByteArrays();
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
                frame2++;
                if (frame2 >= 20) {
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
        
        // 重置菜单
        public void resetMenu() {
            cursor = 0;
            setSoftKeys(null, null);
        }
        
        // 处理帮助界面输入
        public void handleMenuInput() {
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
        
        // 重置帮助
        public void resetHelp() {
            cursor = 0;
            setSoftKeys(null, null);
        }
        
        // 处理选项输入
        public void handleTitleInput() {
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
        public void initMenu() {
            cursor = 0;
            timer = 0;
            comboStep = 0;
            resetGame();
            setSoftKeys("确定", null);
            try {
                spriteSheet = Image.createImage("/t1");
                fontImage = Image.createImage("/f1");
                overlayImage = Image.createImage("/t5");
                helpImages[0] = Image.createImage("/help1.png");
                helpImages[1] = Image.createImage("/help2.png");
            } catch (Exception e) {}
        }
        
        // 更新标题
        public void updateTitle() {
            try {
                if (frame2 < 75) {
                    if (keyState != 0) {
                        frame2 = 75;
                        keyState = 0;
                        overlayImage = Image.createImage("/t2");
                    }else{
                        frame2++;
                    }
                    if (frame2 == 62) {
                        overlayImage = Image.createImage("/t4");
                    }else{
                        if (frame2 == 65) {
                            overlayImage = Image.createImage("/t3");
                        }else{
                            if (frame2 == 69) {
                                overlayImage = Image.createImage("/t2");
                    }}}
                }else{
                    if (frame2 == 75) {
                        if (frameCounter == 8 && comboStep == 0) {
                            comboStep++;
                            timer = 15;
                            frameCounter = 0;
                        }else{
                            if (frameCounter == 4 && comboStep == 1) {
                                comboStep++;
                                timer = 15;
                                frameCounter = 0;
                            }else{
                                if (frameCounter == 2 && comboStep == 2) {
                                    comboStep++;
                                    timer = 15;
                                    frameCounter = 0;
                                }else{
                                    if (frameCounter == 1 && comboStep == 3) {
                                        comboStep++;
                                        timer = 15;
                                        frameCounter = 0;
                                    }else{
                                        if (frameCounter == 64 && comboStep == 4) {
                                            comboStep++;
                                            timer = 15;
                                            frameCounter = 0;
                                        }else{
                                            if (frameCounter == 128 && comboStep == 5) {
                                                comboStep++;
                                                timer = 15;
                                                frameCounter = 0;
                                            }else{
                                                if (comboStep != 6 && (frameCounter != 0 || timer == 0)) {
                                                    comboStep = 0;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        if (timer > 0) {
                            timer--;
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
                                            frame2++;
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
                        frame2++;
                        if (frame2 > 140) {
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
            if (frame2 < 60) {
                g.setClip(offsetX + 22, offsetY + 240 - (frame2 * 3), 193, 38);
                g.drawImage(spriteSheet, offsetX + 22, offsetY + 240 - (frame2 * 3), 0);
            }else{
                g.drawImage(overlayImage, offsetX + 22 + 109, offsetY + 240 - 211, 0);
                g.setClip(offsetX + 22, offsetY + 60, 193, 38);
                g.drawImage(spriteSheet, offsetX + 22, offsetY + 60, 0);
                if (frame2 >= 75) {
                    for (int i = 0; i < 4; i++){
                        if (frame2 > 75 && (frame2 / 4) % 2 == 0 && i == 0) {
                        }else{
                            g.setClip(offsetX + 104, offsetY + 120 + i * 20, 32, 13);
                            g.drawImage(fontImage, offsetX + 104 - i * 32, offsetY + 120 + i * 20, 0);
                    }}
                    g.setClip(offsetX + 90, offsetY + 122 + cursor * 20, 8, 8);
                    g.drawImage(fontImage, offsetX + 90 - 160, offsetY + 122 + cursor * 20, 0);
                    g.setClip(offsetX + 23, offsetY + 210, 193, 10);
                    g.drawImage(spriteSheet, offsetX + 23, offsetY + 210 - 39, 0);
            }}
            g.setClip(0, 0, screenWidth, screenHeight);
            g.setColor(0x000000);
            g.fillRect(0, offsetY + 240, screenWidth, offsetY);
            g.setClip(offsetX + 2, offsetY + 240, 32, 13);
            g.drawImage(fontImage, offsetX + 2 - 96, offsetY + 240 - 13, 0);
        }
        
        // 下一关
        public void nextStage() {
            frame2 = 1;
            subStage++;
            setSoftKeys(null, null);
            try {
                fontImage = Image.createImage("/f1");
                digitImage = Image.createImage("/f2");
            } catch (Exception e) {}
        }
        
        // 加载关卡
        public void loadStage() {
            try {
                if (frame2 == 19) {                    
                    spriteSheet = null;
                    overlayImage = null;
                    helpImages[0] = null;
                    helpImages[1] = null;
                    digitImage = null;
                    musicName = null;
                    
                    clearImages();
                    
                    System.gc();
                                        
                    initLevelData();
                    events = loadTable();
                    
                    levelEnded = false;
                    bossActive = false;
                    bossDefeated = false;
                    hasMap = false;
                    autoScroll = true;
                    hasBoss = false;
                    phase = 0;
                    bulletCount = 0;
                    cooldown = 40;
                    timer = 0;
                    keyState = 0;
                    
                    mainImage = Image.createImage("/m" + subStage);
                    spriteSheet3 = Image.createImage("/s" + subStage);
                    switch (subStage) {
                        case 1:
                            mode = 1;
                            fast = false;
                            active = false;
                            jumpSpeed = 10;
                            playerX = 120;
                            playerY = 380;
                            frame = 2;
                            bottomLimit = 720;
                            meImage = Image.createImage("/me");
                            facingLeft = true;
                            paused = true;
                            setScroll(0, 16);
                            
                            break;
                        case 2:
                            active = true;
                            jumpSpeed = 15;
                            facingLeft = false;
                            frame = 2;
                            playerX = 160;
                            playerY = 2952;
                            bottomLimit = 2976;
                            setScroll(0, 171);
                            
                            break;
                        case 3:
                            active = false;
                            jumpSpeed = 8;
                            hasScroll = true;
                            facingLeft = false;
                            moveDirection = 0;
                            currentWorld = 0;
                            playerX = 72;
                            playerY = 120;
                            frame = 0;
                            bottomLimit = 240;
                            setScroll(0, 0);
                            
                            break;
                        case 4:
                            active = false;
                            hasMap = true;
                            jumpSpeed = 8;
                            hasScroll = true;
                            facingLeft = false;
                            playerX = 72;
                            playerY = 2776;
                            frame = 0;
                            bottomLimit = 2896;
                            setScroll(0, 166);
                            
                            break;
                    }
                    if (active) {
                        playerImage = Image.createImage("/p_");
                        backgroundImage = null;
                    }else{
                        playerImage = Image.createImage("/pl");
                        backgroundImage = Image.createImage("/en");
                    }
                    auxImage = Image.createImage("/s" + subStage + "e");
                    
                    playerData = loadCompressed("p");
                    
                    enemyData = readByteArrays();
                    animations = readByteArrays();
                    
                    bulletData = loadCompressed("b" + subStage);
                    
                    bulletFrames = readByteArrays();
                    
                    if (subStage % 2 == 1) {
                        backgroundFrames = loadCompressed("ex" + subStage);
                        extraFrames = readByteArrays();
                    } else {
                        backgroundFrames = null;
                        extraFrames = null;
                    }
                            
                    data = null;
                    System.gc();
                    
                    for (int i = 0; i < 60; i++) {entities[i * 10] = 0;}
                    for (int i = 0; i < 15; i++) {actors[i * 5] = 0;}
                    
                    backGraphics2.drawImage(backBuffer, -(scrollX % 256) - 16, -(scrollY % 256) - 16, 0);
                    backGraphics2.drawImage(backBuffer, -(scrollX % 256) + 256 - 16, -(scrollY % 256) - 16, 0);
                    backGraphics2.drawImage(backBuffer, -(scrollX % 256) - 16, -(scrollY % 256) + 256 - 16, 0);
                    backGraphics2.drawImage(backBuffer, -(scrollX % 256) + 256 - 16, -(scrollY % 256) + 256 - 16, 0);
            }} catch (Exception e) {}
            frame2++;
            if (frame2 >= 20) {
                setState(5);
            }
        }
        
        // 绘制关卡信息
        public void drawStageSelect(Graphics g) {
            g.setColor(0x000000);
            g.fillRect(0, 0, screenWidth, screenHeight);
            g.setClip(offsetX + 50, offsetY + 60, 32, 13);
            g.drawImage(fontImage, offsetX + 50 - 32, offsetY + 60 - 13, 0);

            drawNumber(g, score2, 190, 63, true);
            
            g.setClip(offsetX + 50, offsetY + 78, 8, 16);
            g.drawImage(effectImage, offsetX + 50 - 96, offsetY + 78 - 16, 0);
            
            g.setClip(offsetX + 66, offsetY + 83, 8, 8);
            g.drawImage(digitImage, offsetX + 66 - 80, offsetY + 83, 0);
            
            drawNumber(g, lives + 1, 98, 83, false);
            
            g.setClip(offsetX + 50, offsetY + 100, 48, 13);
            g.drawImage(fontImage, offsetX + 50, offsetY + 100 - 13, 0);
            
            drawNumber(g, score, 190, 103, true);
            
            g.setClip(offsetX + 96, offsetY + 160, 16, 13);
            g.drawImage(fontImage, offsetX + 96 - 64, offsetY + 160 - 13, 0);
            
            g.setClip(offsetX + 112, offsetY + 160, 16, 13);
            g.drawImage(fontImage, offsetX + 112 - (1 + subStage) * 16, offsetY + 160 - 26, 0);
            
            g.setClip(offsetX + 128, offsetY + 160, 16, 13);
            g.drawImage(fontImage, offsetX + 128 - 160, offsetY + 160 - 26, 0);
        }
        
        // 进入游戏结束画面
        public void restartStage() {
            clearImages();            
            timer = 0;
            setSoftKeys(null, null);
            saveScore();
            try {
                fontImage = Image.createImage("/f1");
                digitImage = Image.createImage("/f2");
            } catch (Exception e) {}
            playTrack(1, "over");
        }
        
        // 更新游戏结束界面
        public void updatePause() {
            timer++;
            if ((keyState & 16) != 0 && timer >= 50) {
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
            
            drawNumber(g, score2, 190, 63, true);
            
            g.setClip(offsetX + 50, offsetY + 80, 48, 13);
            g.drawImage(fontImage, offsetX + 50, offsetY + 80 - 13, 0);
            
            drawNumber(g, score, 190, 83, true);
            
            g.setClip(offsetX + 88, offsetY + 120, 64, 13);
            g.drawImage(fontImage, offsetX + 88 - 96, offsetY + 120 - 26, 0);
            if ((timer % 10 < 5) && timer >= 50) {
                g.setClip(offsetX + 72, offsetY + 180, 96, 13);
                g.drawImage(fontImage, offsetX + 72 - 80, offsetY + 180 - 13, 0);
            }
        }
        
        // 处理暂停输入
        public void handlePauseInput() {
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
            if (paused2) {
                paused2 = false;
                String track = musicName;
                playTrack(1, "pause");
                musicName = track;
            }
        }
        
        // 显示退出菜单
        public void showExitMenu() {
            cursor = 0;
            setSoftKeys("确定", "返回");
        }
    }
}

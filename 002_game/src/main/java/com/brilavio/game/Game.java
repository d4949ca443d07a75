/*
 * Hosts the window, resources and main loop: main wraps the Game canvas in a JFrame, the
 * constructor loads images and sounds from res/, and start runs one thread that alternates tick
 * and render. Every entity lives in the static tiles list, which loadLevel fills from a character
 * map and which each entity's update reads and appends to. tick handles the title screen, wave
 * changes by key or kill count, map cycling and the boss-wave flag, then updates each entity not
 * marked removed; render draws the result double-buffered. Enemy and Boss also change the static
 * counters here.
 */
package com.brilavio.game;

import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.Canvas;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferStrategy;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Scanner;

import javax.imageio.ImageIO;
import javax.swing.JFrame;

public class Game extends Canvas implements Runnable{

    /** Serial Version UID **/
    private static final long serialVersionUID = 1L;

    /** Variable Declaration **/
    public static int WIDTH = 790;
    public static int HEIGHT = 476;
    public static BufferedImage sprites;
    public static BufferedImage title;
    /**
     * Keyboard state; tick reads its esc, x and z flags.
     */
    public static InputHandler h;
    public static Image background;
    public static boolean running = false;
    /**
     * Clearing this makes the load check in tick call loadLevel for maps[mapindex].
     */
    public static boolean levelLoaded = false;
    BufferedImage back1;
    BufferedImage back2;

    /**
     * Raised once per '^' in loadLevel and lowered by Enemy on each kill; it is zeroed at every
     * wave change.
     */
    public static int enemies;
    public static int wave = 1;
    public static AudioClip gun;
    File gunFile;
    public static AudioClip explode;
    public static AudioClip music;
    File musicFile;
    File explodeFile;
    /**
     * True during waves 5, 10, ... 45. While it is set, reaching maxenemies kills does not end the
     * wave; Boss's death path advances it instead.
     */
    public static boolean boss;
    /**
     * Background choice for render: 2 draws back2 and 1 draws back1.
     */
    public static int bc = 1;
    /**
     * Previous-tick key state, so x and z act once per press rather than on every tick they are
     * held.
     */
    boolean prevx;
    /**
     * Enemy kills in the current wave; the wave ends once this reaches maxenemies.
     */
    public static int killed;
    boolean titlescreen = true;
    boolean prevz;
    // Boss spritesheet
    public static BufferedImage BOSSES;
    /**
     * Kill target for the current wave; it grows by 25 at each wave change, so wave 1 needs 50
     * kills and the next needs 75.
     */
    public static int maxenemies = 50;
    /**
     * Holds every entity of the current level, live and removed; loadLevel clears it, entities
     * append particles and bullets to it, and removed entries stay until the next load.
     */
    public static ArrayList<Entity> tiles = new ArrayList<>();
    public static String[] maps = {
            "test.txt",
            "test2.txt",
            "test3.txt",
            "test4.txt",
            "boss.txt"
    };
    public static int mapindex;

    /** Constructor / Initialiser **/
    public Game(){

        // Read spritesheet
        try {
            sprites = ImageIO.read(new File("res/sprites.png"));
            BOSSES = ImageIO.read(new File("res/bosses.png"));
            title = ImageIO.read(new File("res/title.png"));
            back1 = ImageIO.read(new File("res/back1.png"));
            back2 = ImageIO.read(new File("res/back2.png"));
            gunFile = new File("res/gun.wav");
            explodeFile = new File("res/explosion.wav");
            musicFile = new File("res/overworld.wav");
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            // Applet.newAudioClip takes a URL, hence the File-to-URL conversion.
            gun = Applet.newAudioClip(gunFile.toURL());
            explode = Applet.newAudioClip(explodeFile.toURL());
            music = Applet.newAudioClip(musicFile.toURL());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Background music starts looping as soon as the canvas is built, before the game thread
        // runs.
        music.loop();
        // Instantiate controls var
        h = new InputHandler();

        // Add KeyListener
        addKeyListener(h);
    }


    /**
     * Starts the game
     */
    public void start() {
        // The running guard keeps a second call from starting a second loop thread.
        if (running) return;
        running = true;
        new Thread(this).start();
    }

    /**
     * Game loop
     */
    @Override
    public void run() {
        // Each pass runs one tick and one render, then sleeps 10 ms, so the loop runs somewhat
        // fewer than 100 times a second.
        while(running){

            tick();
            render();
            // Timer
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Update method
     */
    public void tick(){
        if(h.esc){
            System.exit(0); // Quit game
        }

        if(!titlescreen) {
            // Pressing x skips to the next wave with the same steps as the kill-count path below;
            // because levelLoaded is cleared before the load check, the new map loads in this same
            // tick.
            if (h.x && !prevx) { // Reset level
                wave++;
                for (int i = 0; i < Game.tiles.size(); i++) {
                    if (Game.tiles.get(i).type == 3) { // Destroy all enemies
                        Game.tiles.get(i).removed = true;
                    }
                    if (Game.tiles.get(i).type == 0) { // Heal player
                        Game.tiles.get(i).health = 100;
                    }
                }
                mapindex++;
                maxenemies += 25;
                enemies = 0;
                killed = 0;
                levelLoaded = false;
            }

            // Example: after the fifth map, index 4, mapindex becomes 5 and is reset to 0 here.
            if (mapindex >= maps.length) { // Reset level index once it passes the last map
                mapindex = 0;
                System.out.println("a");
            }

            if (!levelLoaded && mapindex < maps.length) { // Load level
                loadLevel("res/" + maps[mapindex]); // Load the level found at the location of the string array index
                levelLoaded = true;
            }

            // Only waves 5 through 45 are checked, so from wave 50 on, boss stays false. A boss
            // wave also forces mapindex to 0, but that alone does not reload the level.
            for (int i = 5; i < 50; i += 5) { // Boss wave check (IF MULTIPLE OF 5)
                if (wave == i) {
                    boss = true; // Boss is summoned
                    mapindex = 0;
                    break;
                } else {
                    boss = false; // Not summoned
                }
            }

            // Here levelLoaded is cleared after the load check, so the next map loads on the
            // following tick.
            if (killed >= maxenemies && !boss) { // Reset level
                // Increment wave
                wave++;
                //Kill enemies
                for (int i = 0; i < Game.tiles.size(); i++) {
                    if (Game.tiles.get(i).type == 3) { // Destroy all enemies
                        Game.tiles.get(i).removed = true;
                    }
                    if (Game.tiles.get(i).type == 0) { // Heal player
                        Game.tiles.get(i).health = 100;
                    }
                }

                mapindex++;
                // Make more enemies yes
                maxenemies += 25;
                enemies = 0;
                killed = 0;
                levelLoaded = false;
            }

            if (mapindex == 1) {
                bc = 2;
            } else {
                bc = 1;
            }
            // size() is read on every step, so entities appended during an update, such as
            // particles, are updated in the same tick. Removed entities are parked off-screen with
            // their masks at -1024, so they no longer overlap anything in play.
            for (int i = 0; i < tiles.size(); i++) { // Update every entity
                if (!tiles.get(i).removed) {
                    tiles.get(i).update();
                    continue;
                } else {
                    tiles.get(i).x = -256;
                    tiles.get(i).y = -256;
                    tiles.get(i).collisionMask.x = -1024;
                    tiles.get(i).collisionMask.y = -1024;
                }
            }
        }
        // Leaving the title screen returns before prevz is stored, so the same z press has no
        // further effect.
        if(titlescreen && h.z && !prevz){
            titlescreen = false;
            return;
        }

        prevz = h.z;
        prevx = h.x;
    }

    /**
     * Render method
     */
    public void render(){
        // Buffering stuff

        BufferStrategy bs = getBufferStrategy();

        // The first render only creates a two-buffer strategy and draws nothing; drawing starts on
        // the next frame.
        if(bs == null){
            createBufferStrategy(2);
            return;
        }

        Graphics g = bs.getDrawGraphics();
        g.clearRect(0, 0, WIDTH, HEIGHT);

        if(!titlescreen) {
            if(bc == 1) {
                g.drawImage(back1, 0, 0, null);
            } else if(bc == 2){
                g.drawImage(back2,0,0,null);
            }
            for (int i = 0; i < tiles.size(); i++) {
                if (!tiles.get(i).removed) {
                    g.drawImage(tiles.get(i).sprite, tiles.get(i).x, tiles.get(i).y, null);
                }
                // HP labels are drawn for every type-0 entity, removed or not, 8 px left of and 12
                // px above its position.
                if(tiles.get(i).type == 0) {
                    g.drawString("HP: " + tiles.get(i).health, tiles.get(i).x - 8, tiles.get(i).y - 12);
                }
            }
            g.drawString("Wave: " + wave, 32,400);
        } else {
            g.drawImage(title,0,0,null);
        }
        // Dispose of the graphics
        g.dispose();
        // Draw to the screen
        bs.show();
    }

    public static void loadLevel(String path){
        // Clearing drops every entity, including the removed ones kept from the previous level.
        tiles.clear(); // Clear the tiles array (NO BLACK OUT EFFECT !)
        try{
            Scanner sc = new Scanner(new File(path)); // Create scanner
            // Only the first 30 lines of the map are read; any further lines are ignored.
            String[] rows = new String[30]; // Holds strings
            for(int i = 0; i<rows.length; i++){ // Go through row by row
                if(sc.hasNextLine()){ // Check if there is still more level to go (easy debug)
                    rows[i] = sc.nextLine(); // Add strings of sc to rows arr
                    char[] col = rows[i].toCharArray(); // Add chars of rows to col arr
                    for(int column = 0; column < col.length; column++){ // Parse characters found in the .txt
                        if(col[column] == 'P'){ // If P, player
                            Player player = new Player(sprites.getSubimage(0,0,16,16));
                            player.x = column*16;
                            player.y = i*16;
                            tiles.add(player); // Add player
                        }

                        if(col[column] == '*'){ // If *, wall
                            Wall wall = new Wall(sprites.getSubimage(0,16,16,16));
                            wall.x = column*16;
                            wall.y = i*16;
                            tiles.add(wall); // Add wall
                        }

                        if(col[column] == '1'){ // If 1, boss type 1
                            // OWN BOSS SPRITESHEET
                            Boss boss = new Boss(BOSSES.getSubimage(0,0,96,96), 1);
                            boss.x = column*16;
                            boss.y = i*16;
                            tiles.add(boss); // Add the boss
                        }

                        if(col[column] == '+'){ // If +, add health pacl
                            HealthPacl healthPack = new HealthPacl(sprites.getSubimage(32,16,16,16));
                            healthPack.x = column*16;
                            healthPack.y = i*16;
                            tiles.add(healthPack); // Add health pacl
                        }

                        if(col[column] == '^'){ // If ^, add enemy
                            Enemy enemy = new Enemy(sprites.getSubimage(16,0,16,16));
                            enemy.x = column*16;
                            enemy.y = i*16;
                            tiles.add(enemy); // Add enemy
                            // Only '^' raises the enemies counter.
                            enemies++;
                        }

                        if(col[column] == 'S'){ // If S, add spawner
                            Spawner spawner = new Spawner(sprites.getSubimage(0,16,16,16));
                            spawner.x = column*16;
                            spawner.y = i*16;
                            tiles.add(spawner); // Add spawner
                        }

                    }
                }
            }
            sc.close();
        } catch (FileNotFoundException e){
            // A missing map leaves tiles empty, and tick still marks the level as loaded.
            e.printStackTrace();
        }
    }

    /**
     * Main method
     */
    public static void main(String[] args){

        JFrame frame = new JFrame(); // Setup
        Game game = new Game(); // Game instance created
        // Use JFrame methods
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setSize(WIDTH,HEIGHT);
        frame.setResizable(false);
        frame.setLocationRelativeTo(null);
        frame.add(game);
        // The icon is the top-left 32x32 region of the sprite sheet, which the Game constructor
        // loads, so the Game must be built first.
        frame.setIconImage(sprites.getSubimage(0,0,32,32));
        frame.setTitle("Why is everything square???");
        frame.setVisible(true);
        // createBufferStrategy in render needs a displayable canvas, which this canvas is once the
        // frame is visible.
        game.start();
    }
}

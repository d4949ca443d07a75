/*
 * JUnit tests that run the game tick by tick on the real map and sprite files, using the static
 * Game state. setUp clears the entity list and resets the wave and kill counters, then presses and
 * releases Z so each test starts on the first map. Tests write InputHandler flags directly, tick
 * the game and check entity positions, health, counters and waves, using helpers to find, count
 * and place entities. Reset order matters: the static fields must be cleared before the new Game
 * is built and leaves the title, or one test's entities and counters carry into the next.
 */
package com.brilavio.game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;
import java.util.function.Consumer;
import java.util.function.Supplier;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

public class GameTest {

    Game game;

    /**
     * Resets the static state, then starts a game on the real res/ files and leaves the title
     */
    @BeforeEach
    public void setUp() {
        Game.tiles.clear();
        Game.wave = 1;
        Game.mapindex = 0;
        Game.maxenemies = 50;
        Game.killed = 0;
        Game.enemies = 0;
        Game.boss = false;
        Game.levelLoaded = false;
        game = new Game();
        // One tick with Z held leaves the title; the second tick, with Z released, lets the map
        // load.
        Game.h.z = true;
        game.tick();
        Game.h.z = false;
        game.tick();
    }

    /** Removes every enemy and spawner, so that nothing but the test touches the player */
    void quiet() {
        Game.tiles.removeIf(e -> e.type == 3 || e.type == -5);
    }

    void ticks(int n) {
        for (int i = 0; i < n; i++) game.tick();
    }

    /** A fresh press: one tick with the key held, one with it released */
    void press(Consumer<Boolean> key) {
        key.accept(true);
        game.tick();
        key.accept(false);
        game.tick();
    }

    <T extends Entity> T find(Class<T> kind) {
        // Skips removed entities and returns the first live match, or null when none is found.
        for (Entity e : Game.tiles) if (kind.isInstance(e) && !e.removed) return kind.cast(e);
        return null;
    }

    long count(Class<? extends Entity> kind) {
        // Unlike find, this also counts entities already marked removed.
        return Game.tiles.stream().filter(kind::isInstance).count();
    }

    <T extends Entity> T add(T e, int x, int y) {
        e.x = x;
        e.y = y;
        Game.tiles.add(e);
        return e;
    }

    Enemy enemyAt(int x, int y) {
        return add(new Enemy(Game.sprites.getSubimage(16, 0, 16, 16)), x, y);
    }

    Bullet bulletAt(int direction, int x, int y) {
        return add(new Bullet(Game.sprites.getSubimage(16, 16, 16, 16), direction), x, y);
    }

    @Test
    public void zLeavesTheTitleAndLoadsTestMap() {
        Game fresh = new Game();
        Game.tiles.clear();
        Game.levelLoaded = false;
        fresh.tick();
        // With Z up, a tick stays on the title and loads nothing.
        assertTrue(fresh.titlescreen);
        assertTrue(Game.tiles.isEmpty());
        Game.h.z = true;
        fresh.tick();
        fresh.tick();
        assertFalse(fresh.titlescreen);
        Player p = find(Player.class);
        // The player starts on tile (8, 12) of the 16-pixel grid, at pixel (128, 192).
        assertEquals(8 * 16, p.x);
        assertEquals(12 * 16, p.y);
        assertNotNull(find(Enemy.class));
        assertNotNull(find(Spawner.class));
        assertNotNull(find(HealthPacl.class));
    }

    @Test
    public void arrowsMoveThePlayerUntilAWall() {
        quiet();
        Player p = find(Player.class);
        int x = p.x;
        Game.h.right = true;
        game.tick();
        // The player moves 2 pixels per tick.
        assertEquals(x + 2, p.x);
        ticks(400);
        // Against the right wall the player stops at 43 * 16 - 20 = 668; the other walls give 18
        // on the left and top and 348 at the bottom.
        assertEquals(43 * 16 - 20, p.x);
        Game.h.right = false;

        Game.h.left = true;
        ticks(400);
        assertEquals(16 + 2, p.x);
        Game.h.left = false;

        Game.h.up = true;
        ticks(300);
        assertEquals(16 + 2, p.y);
        Game.h.up = false;

        Game.h.down = true;
        ticks(300);
        assertEquals(23 * 16 - 20, p.y);
    }

    @Test
    public void wasdFireTheirOwnDirectionsAtMostOnceIn25Ticks() {
        quiet();
        InputHandler h = Game.h;
        // Each key's bullet moves 8 pixels on its first tick, along its own axis and sign.
        assertFires(v -> h.w = v, 0, -8);
        assertFires(v -> h.a = v, -8, 0);
        assertFires(v -> h.s = v, 0, 8);
        assertFires(v -> h.d = v, 8, 0);
    }

    /** The key fires one bullet that moves (dx, dy) on its first tick, and no other inside 25 ticks */
    void assertFires(Consumer<Boolean> key, int dx, int dy) {
        Player p = find(Player.class);
        // Clears earlier bullets so that the counts below cover only this key's shots.
        Game.tiles.removeIf(e -> e instanceof Bullet);
        key.accept(true);
        game.tick();
        Bullet b = find(Bullet.class);
        assertEquals(p.x + dx, b.x);
        assertEquals(p.y + dy, b.y);
        game.tick();
        assertEquals(1, count(Bullet.class), "a held key fires once");
        key.accept(false);
        game.tick();
        press(key);
        assertEquals(1, count(Bullet.class), "the cooldown holds the next shot");
        // The first shot came on tick 1 and the blocked press on ticks 4 and 5; after 20 more
        // ticks, this press fires on tick 26, 25 ticks after the first.
        ticks(20);
        press(key);
        assertEquals(2, count(Bullet.class));
        // Waits out the cooldown so that the next key's first press fires at once.
        ticks(30);
    }

    @Test
    public void aBulletBurstsAnEnemyAndCountsTheKill() {
        quiet();
        Player p = find(Player.class);
        // The enemy is 64 pixels to the right, in the path of a D bullet moving 8 pixels per tick.
        Enemy e = enemyAt(p.x + 64, p.y);
        press(v -> Game.h.d = v);
        ticks(10);
        assertTrue(e.removed);
        assertEquals(1, Game.killed);
        assertEquals(4, count(Particle.class));

        // Two bullets and one enemy share a spot, so both hits land in the same tick.
        bulletAt(0, 200, 96);
        bulletAt(0, 200, 96);
        enemyAt(200, 96);
        int enemies = Game.enemies;
        game.tick();
        assertEquals(2, Game.killed, "two bullets in one tick kill one enemy once");
        assertEquals(enemies - 1, Game.enemies);
    }

    @Test
    public void enemiesChaseThePlayerButWallsStopThem() {
        // Pressing X first moves to the wave 2 map, whose wall on row 8 the blocked enemy meets.
        press(v -> Game.h.x = v);
        quiet();
        Player p = find(Player.class);
        Enemy blocked = enemyAt(p.x, 6 * 16);
        Enemy open = enemyAt(p.x + 64, p.y);
        ticks(200);
        assertEquals(p.x, open.x);
        // The enemy ends on row 7 (y = 112), just above the wall.
        assertEquals(7 * 16, blocked.y, "the wall on row 8 stops it");
    }

    @Test
    public void enemyContactCosts15AndThenNothingInsideTheHurtWindow() {
        quiet();
        Player p = find(Player.class);
        enemyAt(p.x, p.y);
        ticks(2);
        // Contact takes 15 health (100 to 85), then no more until about 100 ticks have passed; the
        // second hit lands by tick 103.
        assertEquals(85, p.health);
        ticks(98);
        assertEquals(85, p.health);
        ticks(3);
        assertEquals(70, p.health);
    }

    @Test
    public void healthPackGives25NeverPast100() {
        quiet();
        Player p = find(Player.class);
        HealthPacl pack = find(HealthPacl.class);
        p.health = 60;
        // The player starts 32 pixels right of the pack and walks left 2 pixels per tick, reaching
        // it within 20 ticks.
        p.x = pack.x + 32;
        p.y = pack.y;
        Game.h.left = true;
        ticks(20);
        Game.h.left = false;
        assertEquals(85, p.health);
        assertTrue(pack.removed);

        HealthPacl second = add(new HealthPacl(Game.sprites.getSubimage(32, 16, 16, 16)), p.x, p.y);
        p.health = 80;
        ticks(2);
        // 80 + 25 would be 105; the result is capped at 100.
        assertEquals(100, p.health);
        assertTrue(second.removed);
    }

    @Test
    public void killingMaxenemiesOrPressingXLoadsTheNextMap() {
        Player p = find(Player.class);
        p.health = 40;
        // Setting killed to maxenemies (50) ends the wave on the next tick, heals the player to
        // 100 and removes the old map's type 3 entities.
        Game.killed = 50;
        game.tick();
        assertEquals(2, Game.wave);
        assertEquals(100, p.health);
        assertTrue(Game.tiles.stream().filter(e -> e.type == 3).allMatch(e -> e.removed));
        game.tick();
        // The next map raises maxenemies by 25 per wave: 75 on wave 2 and 100 on wave 3.
        assertEquals(75, Game.maxenemies);
        assertEquals(0, Game.killed);
        assertEquals(21 * 16, find(Player.class).x);

        press(v -> Game.h.x = v);
        assertEquals(3, Game.wave);
        assertEquals(100, Game.maxenemies);
        assertEquals(4 * 16, find(Player.class).x);
    }

    @Test
    public void waveFiveIsTheBossWhoseDeathLeadsToTheNextWave() {
        // Four presses of X go from wave 1 to wave 5.
        for (int i = 0; i < 4; i++) press(v -> Game.h.x = v);
        assertEquals(5, Game.wave);
        Boss boss = find(Boss.class);
        assertNotNull(boss);
        assertNull(find(Spawner.class));
        Game.killed = Game.maxenemies;
        game.tick();
        assertEquals(5, Game.wave, "kills do not end a boss wave");

        ticks(397);
        assertNull(find(BossBullet.class));
        // The boss fires its first bullet on the 398th tick of the wave.
        game.tick();
        assertNotNull(find(BossBullet.class));

        bulletAt(1, boss.x + 40, boss.y + 100);
        ticks(3);
        // Each player bullet that hits takes 5 from the boss's 100 health.
        assertEquals(95, boss.health);

        Player p = find(Player.class);
        p.health = 30;
        Enemy e = enemyAt(16, 16);
        boss.health = 5;
        bulletAt(1, boss.x + 40, boss.y + 100);
        ticks(3);
        assertTrue(e.removed);
        // The boss's death removes the enemies and heals the player to 100.
        assertEquals(100, p.health);
        ticks(245);
        assertEquals(5, Game.wave);
        ticks(5);
        // The next wave loads between 248 and 253 ticks after the killing hit.
        assertEquals(6, Game.wave);
        assertNull(find(Boss.class));
        assertEquals(8 * 16, find(Player.class).x);
    }

    @Test
    public void atZeroHpThePlayerDiesBackToWaveZeroOnTestMap() {
        press(v -> Game.h.x = v);
        quiet();
        Player p = find(Player.class);
        p.health = 10;
        // One 15-point hit from 10 health ends the run.
        enemyAt(p.x, p.y);
        ticks(2);
        // Death resets to wave 0 on the test map, with a fresh player at full health on the start
        // tile.
        assertEquals(0, Game.wave);
        Player again = find(Player.class);
        assertEquals(100, again.health);
        assertEquals(8 * 16, again.x);
        assertEquals(12 * 16, again.y);
    }

    @Test
    public void inputHandlerHoldsEachKeyUntilItIsReleased() {
        InputHandler h = new InputHandler();
        int[] codes = {KeyEvent.VK_LEFT, KeyEvent.VK_RIGHT, KeyEvent.VK_UP, KeyEvent.VK_DOWN, KeyEvent.VK_W,
                KeyEvent.VK_A, KeyEvent.VK_S, KeyEvent.VK_D, KeyEvent.VK_ESCAPE, KeyEvent.VK_X, KeyEvent.VK_Z};
        Supplier<String> state = () -> "" + h.left + h.right + h.up + h.down + h.w + h.a + h.s + h.d + h.esc + h.x + h.z;
        for (int i = 0; i < codes.length; i++) {
            h.keyPressed(new KeyEvent(game, KeyEvent.KEY_PRESSED, 0, 0, codes[i], KeyEvent.CHAR_UNDEFINED));
            StringBuilder held = new StringBuilder();
            // After pressing key i, exactly keys 0 to i read true, which proves a press leaves
            // earlier keys held.
            for (int j = 0; j < codes.length; j++) held.append(j <= i);
            assertEquals(held.toString(), state.get());
        }
        // Releasing every key must clear all eleven flags.
        for (int code : codes) h.keyReleased(new KeyEvent(game, KeyEvent.KEY_RELEASED, 0, 0, code, KeyEvent.CHAR_UNDEFINED));
        assertEquals("false".repeat(codes.length), state.get());
    }
}

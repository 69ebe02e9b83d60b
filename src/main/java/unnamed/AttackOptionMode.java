package unnamed;

/**
 * Where npc menus put the attack entry (client.attackOptionMode): below the other entries when
 * the npc's level is above the player's, always below them, or not at all.
 */
public enum AttackOptionMode {
    levelDependent,
    rightClick,
    hidden
}

/*
 * Automates monster hunting for the current player. update runs each frame, and on every tenth
 * frame while training is on it drops invalid targets, picks the nearest listed monster (or walks
 * toward the longest-unseen one), then chooses a skill entry and attacks. After that it uses a
 * healing item at very low HP. When goback is set, it returns to a saved map, channel and optional
 * position, or heads to map 21 plus baseMap when MP is low. Menus send action codes to
 * handleMenuAction, which fills the static target list that update reads; action 11 routes typed
 * chat input to onChatCommand to set mpThreshold.
 */
package unnamed;

import java.util.Vector;

public final class AutoTrain implements MenuListener, ChatListener {
   /**
    * Lazily created single listener handed to every MenuItem and chat prompt, so menu choices and
    * typed replies come back to handleMenuAction and onChatCommand.
    */
   private static AutoTrain instance;
   // When set, the "avoid super monsters" option is off and super monsters are valid targets
   private static boolean attackSuperMonsters;
   /**
    * When on, update keeps pulling the player back to gobackMapIndex and gobackChannel; it is
    * toggled by actions 9 and 10.
    */
   private static boolean gobackEnabled;
   /**
    * Set only by action 10. It makes update also walk back to gobackX/gobackY, and it stops update
    * from re-enabling training on the saved map.
    */
   private static boolean gobackToPosition;
   /**
    * Saved from the player's targetX/targetY when action 10 turns goback on.
    */
   private static int gobackX;
   private static int gobackY;
   /**
    * Map index saved from MapInfo.currentMap, also used to index MapInfo.mapNames for labels.
    */
   private static int gobackMapIndex;
   private static int gobackChannel;
   /**
    * Percent of maxMp below which isMpLow reports true; replaced by the number typed after action
    * 11.
    */
   private static int mpThreshold = 5;
   /**
    * Element 0 is the chat channel name that marks an %MP prompt, and element 1 is the input mode
    * set with it.
    */
   private static String[] menuLabels = new String[]{"Nh\u1eadp %MP", "%MP"};
   /**
    * Set by refreshTrainState only when not busy; update runs its attack logic when this or
    * GameContext.isBusy holds.
    */
   public static boolean autoTrainActive;
   /**
    * Monster uids chosen through the menu; findTarget uses each one directly as an index into
    * GameContext.monsters.
    */
   private static Vector trainTargetIds = new Vector();
   /**
    * Byte type ids, one lookup per entry, that update turns into TargetInfo records when choosing
    * what to attack.
    */
   private static Vector skillTypeIds = new Vector();
   /**
    * Throttles the empty-list warning to one every 5000 ms.
    */
   private static long lastWarningTime;
   /**
    * Throttles move resends toward a drifting target to one per 100 ms.
    */
   private static long lastMoveTime;
   private static final byte[] excludedTypes = new byte[0];
   private static final byte[] priorityTypes = new byte[0];

   private static AutoTrain getInstance() {
      if (instance == null) {
         instance = new AutoTrain();
      }

      return instance;
   }

   /**
    * Called per frame. Each section has its own frame gate: 10 for attacking, 100 for healing and
    * most goback steps, and 50 for navigating to the MP map.
    */
   public static void update() {
      if (GameContext.trainEnabled
         && (GameContext.isBusy || autoTrainActive)
         && main.game.frameCount % 10 == 0
         && Player.current().state != 14
         && Player.current().state != 5) {
         // With no listed monsters there is nothing to hunt, so training is switched off and a
         // throttled warning is shown.
         if (trainTargetIds.size() == 0) {
            if (Clock.now() - lastWarningTime > 5000L) {
               lastWarningTime = Clock.now();
               GameContext.messageBox.show("Danh S\u00e1ch T\u00e0n S\u00e1t Tr\u1ed1ng!", 0);
            }

            autoTrainActive = false;
         } else {
            // A live target is kept unless its hp is gone, its state is 0 or 1, or it has become
            // unattackable (a super monster while avoidance is on).
            if (Player.current().target != null && !Player.current().target.dead) {
               if (Player.current().target.hp <= 0
                  || Player.current().target.state == 1
                  || Player.current().target.state == 0
                  || !isAttackable(Player.current().target)) {
                  Player.current().target = null;
               }
            } else {
               // Reached only with no usable target. In non-busy mode CombatUtil may queue a
               // pendingAttack, which is cast before any new monster is chosen; in busy mode any
               // pending attack is dropped.
               if (!GameContext.isBusy && CombatUtil.enabled) {
                  CombatUtil.castNext();
                  if (Player.current().pendingAttack != null) {
                     CombatUtil.castSkill();
                     CombatUtil.castNext();
                  }
               } else {
                  Player.current().pendingAttack = null;
               }

               // Target search runs only when no attack is queued.
               if (Player.current().pendingAttack == null) {
                  Monster nearest;
                  // Mode 0 finds the nearest attackable monster. If there is none, mode 1 yields
                  // the longest-unseen live one, and outside busy mode the player walks to its
                  // tile with pending menu action 8002.
                  if ((nearest = findTarget(0)) == null) {
                     Monster other = findTarget(1);
                     if (!GameContext.isBusy && other != null) {
                        Player.current().moveCommand = new MoveCommand(other.tileX, other.tileY, 0);
                        Player.current().pendingMenu = new MenuItem(null, null, 8002, null);
                     }
                  } else {
                     Player.current().target = nearest;
                     // In busy mode the player's move point is set to the monster at once and sent
                     // to the server.
                     if (GameContext.isBusy) {
                        Player.current().targetX = nearest.x;
                        Player.current().targetY = nearest.y;
                        PacketSender.getInstance().sendMove();
                     }
                  }
               }
            }

            // Skill selection runs only once the player has a target and no walk is in progress:
            // no path, a finished path, or missing path data.
            if (Player.current().target != null
               && (
                  Player.current().getPath() == null
                     || Player.current().pathIndex >= Player.current().getPath().length
                     || Player.current().pathNodes == null
                     || Player.current().pathCosts == null
               )) {
               // If the target has drifted more than 100 units from the move point on either axis,
               // the move point is resent, at most every 100 ms.
               if (Player.current().target != null
                     && (
                        Math.abs(Player.current().target.x - Player.current().targetX) > 100
                           || Math.abs(Player.current().target.y - Player.current().targetY) > 100
                     )
                  && Clock.now() - lastMoveTime > 100L) {
                  lastMoveTime = Clock.now();
                  Player.current().targetX = Player.current().target.x;
                  Player.current().targetY = Player.current().target.y;
                  PacketSender.getInstance().sendMove();
               }

               GameContext.getCombat().setTarget(Player.current().target);
               TargetInfo best = null;
               TargetCandidate search = new TargetCandidate();

               // Scans every skill type id and keeps one TargetInfo as best.
               for (int index = 0; index < skillTypeIds.size(); index++) {
                  search.typeId = ((Byte)skillTypeIds.elementAt(index)).byteValue();
                  TargetInfo candidate = Player.current().getTargetInfo(search);
                  boolean pick = false;
                  if (candidate != null) {
                     // An entry is marked not ready once its timeout plus 25 ms has passed since
                     // lastUsedTime. For example, timeout 1000 and a last use 1030 ms ago clears
                     // ready.
                     if (Clock.now() - candidate.lastUsedTime > candidate.timeout + 25L) {
                        candidate.ready = false;
                     }

                     // With priorityTypes and excludedTypes both empty, this evaluates to
                     // !candidate.ready, so only entries that are not ready pass.
                     boolean passes = candidate.ready && !containsByte(priorityTypes, candidate.candidate.typeId)
                        ? false
                        : !containsByte(excludedTypes, candidate.candidate.typeId);
                     // MP cost depends on category: 2 needs 1 MP; 1 needs required percent of
                     // maxMp (required 10 with maxMp 500 gives 50); anything else needs required
                     // as a flat amount.
                     if (passes && Player.current().mp >= (candidate.candidate.category == 2 ? 1 : (candidate.candidate.category == 1 ? candidate.required * Player.current().maxMp / 100 : candidate.required))) {
                        // A type 17 entry over a type 2 best, or a type 9 entry over a type 0
                        // best, wins outright. Otherwise the entry wins when no best is held or
                        // best has the shorter timeout, so the longest timeout is kept.
                        pick = (candidate.candidate.typeId != 17 || best.candidate.typeId != 2) && (candidate.candidate.typeId != 9 || best.candidate.typeId != 0)
                           ? best == null || best.timeout < candidate.timeout
                           : true;
                     }
                  }

                  if (pick) {
                     best = candidate;
                  }
               }

               // Attack is issued only for a best entry that is not ready, and only when it
               // differs from lockedTarget, so the same entry is not attacked again.
               if (best != null && !best.ready) {
                  if (Player.current().lockedTarget != best) {
                     GameContext.getCombat().attack(best);
                  }

                  // For lockedTarget codes 539 or 540, or a label containing that text when
                  // compared in lowercase, any open dialog is dismissed.
                  if (Player.current().lockedTarget.candidate.code == 539
                     || Player.current().lockedTarget.candidate.label.toLowerCase().indexOf("li\u00ean ho\u00e0n") != -1
                     || Player.current().lockedTarget.candidate.code == 540) {
                     DialogHelper.dismiss();
                  }
               }
            }
         }
      }

      // Low HP: use an item with code 212, otherwise one with code 211
      if (Player.current().hp <= 5 && main.game.frameCount % 100 == 0) {
         // Checked every 100 frames. The first pass looks for a slot holding code 212; only when
         // none exists does the second pass use the first code 211 slot, so at most one item is
         // used per check.
         int index = 0;

         while (true) {
            if (index >= Player.current().inventory.length) {
               for (int index2 = 0; index2 < Player.current().inventory.length; index2++) {
                  InventorySlot slot;
                  if ((slot = Player.current().inventory[index2]) != null && slot.info.code == 211) {
                     PacketSender.getInstance().useItem((byte)0, (byte)1, (byte)slot.index, (short)-1);
                     break;
                  }
               }
               break;
            }

            InventorySlot slot;
            if ((slot = Player.current().inventory[index]) != null && slot.info.code == 212) {
               PacketSender.getInstance().useItem((byte)0, (byte)1, (byte)slot.index, (short)-1);
               break;
            }

            index++;
         }
      }

      if (gobackEnabled) {
         if (Player.current().needsRefresh && main.game.frameCount % 100 == 0) {
            PacketSender.getInstance().sendRefresh();
         }

         // Low MP overrides goback: training stops, the target is cleared, and every 50 frames the
         // player navigates to map 21 plus baseMap (baseMap 3 gives 24). The return skips the rest
         // of goback even after arriving there.
         if (isMpLow()) {
            int map = 21 + Player.current().baseMap;
            if (MapInfo.currentMap != map) {
               GameContext.trainEnabled = false;
               Player.current().target = null;
               if (main.game.frameCount % 50 == 0) {
                  Navigator.goTo(map);
               }
            }

            return;
         }

         // Off the saved map, training is disabled and navigation is requested on each call, with
         // no frame gate.
         if (MapInfo.currentMap != gobackMapIndex) {
            GameContext.trainEnabled = false;
            Navigator.goTo(gobackMapIndex);
         }

         if (MapInfo.currentMap == gobackMapIndex) {
            // Only in map-only mode is training turned back on here, every 100 frames.
            if (!gobackToPosition && main.game.frameCount % 100 == 0) {
               GameContext.trainEnabled = true;
            }

            // Channel switching waits until the player is not in a menu and the game is not
            // paused.
            if (MapInfo.channel != gobackChannel && !Player.inMenu && !GameFlags.paused && main.game.frameCount % 100 == 0) {
               PacketSender.getInstance().changeChannel(gobackChannel);
            }

            // Sends three moves: to the saved point, to gobackY + 1, then back again. This leaves
            // targetX/targetY at the saved point, so the condition fails on later checks.
            if (gobackToPosition
               && (Player.current().targetX != gobackX || Player.current().targetY != gobackY)
               && main.game.frameCount % 100 == 0) {
               Player.current().targetX = gobackX;
               Player.current().targetY = gobackY;
               PacketSender.getInstance().sendMove();
               Player.current().targetX = gobackX;
               Player.current().targetY = gobackY + 1;
               PacketSender.getInstance().sendMove();
               Player.current().targetX = gobackX;
               Player.current().targetY = gobackY;
               PacketSender.getInstance().sendMove();
            }
         }
      }
   }

   /**
    * Handles the reply to the %MP prompt. Empty input just leaves command mode. Otherwise, only
    * while the channel is still menuLabels[0], the text is parsed as the new percent; a non-number
    * keeps the old value. Afterwards the chat channel and mode are reset to normal chat.
    */
   public final void onChatCommand(String text, String sender) {
      if (ChatManager.getInstance().input.getText() == null
         || ChatManager.getInstance().input.getText().equals("")
         || text.equals("")
         || text == null) {
         ChatManager.getInstance().commandMode = false;
      } else if (ChatManager.getInstance().channel.equals(menuLabels[0])) {
         try {
            mpThreshold = Integer.parseInt(ChatManager.getInstance().input.getText());
            GameContext.messageBox.show("V\u1ec1 Nh\u00e0 Khi MP D\u01b0\u1edbi\n[" + mpThreshold + "%]", 0);
         } catch (Exception ex) {
            GameContext.messageBox.show("%MP Kh\u00f4ng H\u1ee3p L\u1ec7, Vui L\u00f2ng Nh\u1eadp L\u1ea1i", 0);
         }

         ChatManager.getInstance().channel = "Chat";
         ChatManager.getInstance().input.mode = "chat";
         ChatManager.getInstance().commandMode = false;
      }
   }

   public final void onReset() {
   }

   /**
    * Dispatches menu action codes from showMenu (1–8) and from the goback submenu (9–11); data
    * carries a type id only for action 1.
    */
   public final void handleMenuAction(int action, Object data) {
      switch (action) {
         case 1:
            // Replaces the target list with the uids of all live monsters of the chosen type.
            // TrainLists.trainQueue is appended to rather than cleared, so it can gather repeats
            // across choices.
            int typeId = ((Integer)data).intValue();
            trainTargetIds.removeAllElements();

            for (int index = 0; index < GameContext.monsters.size(); index++) {
               Monster monster;
               if (!(monster = (Monster)GameContext.monsters.elementAt(index)).dead && monster.typeId == typeId) {
                  trainTargetIds.addElement(new Integer(monster.uid));
                  TrainLists.trainQueue.addElement(new Integer(monster.uid));
               }
            }

            refreshTrainState();
            break;
         case 2:
            // Same as action 1 but for every live monster, whatever its type.
            trainTargetIds.removeAllElements();

            for (int index = 0; index < GameContext.monsters.size(); index++) {
               Monster monster;
               if (!(monster = (Monster)GameContext.monsters.elementAt(index)).dead) {
                  trainTargetIds.addElement(new Integer(monster.uid));
                  TrainLists.trainQueue.addElement(new Integer(monster.uid));
               }
            }

            refreshTrainState();
            break;
         case 3:
            // Re-applies training with the current list unchanged.
            refreshTrainState();
            break;
         case 4:
            // The label reads [ON] while avoidance is active, that is, while attackSuperMonsters
            // is false.
            attackSuperMonsters = !attackSuperMonsters;
            GameContext.messageBox.show("N\u00e9 Si\u00eau Qu\u00e1i\n" + (attackSuperMonsters ? "[OFF]" : "[ON]"), 0);
            break;
         case 5:
            // Submenu whose labels show the saved goback state; its items use actions 9, 10 and
            // 11.
            MenuPanel menu;
            (menu = new MenuPanel("")).addElement(
               new MenuItem("Goback\n" + (gobackEnabled ? "[" + MapInfo.mapNames[gobackMapIndex] + "]\n[" + gobackChannel + "]" : "[OFF]"), getInstance(), 9, null)
            );
            menu.addElement(
               new MenuItem(
                  "Goback T\u1ecda \u0110\u1ed9\n" + (gobackEnabled && gobackToPosition ? "[" + gobackX + "-" + gobackY + "]" : "[OFF]"), getInstance(), 10, null
               )
            );
            menu.addElement(new MenuItem("V\u1ec1 Nh\u00e0 Khi MP D\u01b0\u1edbi\n[" + mpThreshold + "%]", getInstance(), 11, null));
            main.game.menuPanel.show(menu);
            break;
         case 6:
            // Clears all three lists and both active flags; GameContext.trainEnabled is left as it
            // is.
            trainTargetIds.removeAllElements();
            TrainLists.trainQueue.removeAllElements();
            TrainLists.manualQueue.removeAllElements();
            autoTrainActive = false;
            TrainLists.active = false;
            GameContext.messageBox.show("\u0110\u00e3 Clear Danh S\u00e1ch Train!", 0);
            break;
         case 7:
            if (Player.current().target == null) {
               GameContext.messageBox.show("Vui L\u00f2ng Ch\u1ecdn Qu\u00e1i!", 0);
            }

            // Adds the current target's uid to the list and to the manual queue; choosing this
            // again adds duplicates.
            if (Player.current().target != null) {
               trainTargetIds.addElement(new Integer(Player.current().target.uid));
               TrainLists.manualQueue.addElement(new Integer(Player.current().target.uid));
               GameContext.messageBox.show("\u0110\u00e3 Th\u00eam Qu\u00e1i: " + Player.current().target.uid, 0);
            }
            break;
         case 8:
            // Stops auto train but keeps trainTargetIds, so action 3 later resumes with the same
            // list.
            autoTrainActive = false;
            TrainLists.active = false;
            TrainLists.trainQueue.removeAllElements();
            Player.current().target = null;
            GameContext.messageBox.show("\u0110\u00e3 T\u1eaft Auto Train!", 0);
            break;
         case 9:
            // Either goback item turns goback off when it is on. When it is off, action 9 saves
            // only the map and channel, and action 10 also saves the move point.
            if (gobackEnabled) {
               gobackEnabled = false;
               GameContext.messageBox.show("Goback\n[OFF]", 0);
            } else {
               gobackToPosition = false;
               gobackEnabled = true;
               gobackMapIndex = MapInfo.currentMap;
               gobackChannel = MapInfo.channel;
               GameContext.messageBox.show("Goback\n[" + MapInfo.mapNames[gobackMapIndex] + "]\n[" + gobackChannel + "]", 0);
            }
            break;
         case 10:
            if (gobackEnabled) {
               gobackEnabled = false;
               GameContext.messageBox.show("Goback\n[OFF]", 0);
            } else {
               gobackToPosition = true;
               gobackEnabled = true;
               gobackMapIndex = MapInfo.currentMap;
               gobackChannel = MapInfo.channel;
               gobackX = Player.current().targetX;
               gobackY = Player.current().targetY;
               GameContext.messageBox.show("Goback T\u1ecda \u0110\u1ed9\n[" + gobackX + "-" + gobackY + "]", 0);
            }
            break;
         case 11:
            // Marks the chat prompt with menuLabels[0] so onChatCommand knows the reply is the %MP
            // value.
            ChatManager.getInstance().channel = menuLabels[0];
            ChatManager.getInstance().input.mode = menuLabels[1];
            ChatManager.getInstance().sendTo(main.game.playerName, getInstance(), "");
      }
   }

   /**
    * Builds the main menu: one action 1 entry per distinct live monster type, labelled with the
    * first such monster's name and maxHp, then fixed entries. The stop entry needs active non-busy
    * training, and the add entry needs a target.
    */
   public static void showMenu() {
      MenuPanel menu = new MenuPanel("");
      Vector seen = new Vector();
      if (autoTrainActive && !GameContext.isBusy) {
         menu.addElement(new MenuItem("T\u1eaft Auto Train", getInstance(), 8, null));
      }

      for (int index = 0; index < GameContext.monsters.size(); index++) {
         Monster monster;
         if (!(monster = (Monster)GameContext.monsters.elementAt(index)).dead) {
            int i = 0;
            boolean dup = false;

            // Linear scan of seen by typeId; the break ends the loop after one pass.
            while (true) {
               if (i < seen.size()) {
                  if (monster.typeId != ((Monster)seen.elementAt(i)).typeId) {
                     i++;
                     continue;
                  }

                  dup = true;
               }

               if (!dup) {
                  seen.addElement(monster);
                  menu.addElement(
                     new MenuItem(
                        "T\u00e0n S\u00e1t\n" + monster.getInfo().name + "\n[" + NumberFormatter.format(monster.maxHp) + "HP]",
                        getInstance(),
                        1,
                        new Integer(monster.typeId)
                     )
                  );
               }
               break;
            }
         }
      }

      menu.addElement(new MenuItem("T\u00e0n S\u00e1t T\u1ea5t C\u1ea3", getInstance(), 2, null));
      menu.addElement(new MenuItem("T\u00e0n S\u00e1t Theo V\u1ecb Tr\u00ed", getInstance(), 3, null));
      menu.addElement(new MenuItem("N\u00e9 Si\u00eau Qu\u00e1i\n" + (attackSuperMonsters ? "[OFF]" : "[ON]"), getInstance(), 4, null));
      menu.addElement(new MenuItem("Goback", getInstance(), 5, null));
      menu.addElement(new MenuItem("Clear Danh S\u00e1ch Train", getInstance(), 6, null));
      if (Player.current().target != null) {
         menu.addElement(
            new MenuItem(
               "Th\u00eam\n[" + Player.current().target.getInfo().name + "]\n[" + Player.current().target.uid + "]",
               getInstance(),
               7,
               null
            )
         );
      }

      main.game.menuPanel.show(menu);
   }

   /**
    * Busy mode accepts every monster; otherwise a super monster qualifies only when
    * attackSuperMonsters is set.
    */
   private static boolean isAttackable(Monster monster) {
      return GameContext.isBusy || !monster.isSuperMonster() || attackSuperMonsters;
   }

   /**
    * Uses integer percent: maxMp 1000 at 5% gives 50, so mp 49 counts as low. Small maxMp
    * truncates, e.g. maxMp 30 gives 1.
    */
   private static boolean isMpLow() {
      return Player.current().mp < Player.current().maxMp * mpThreshold / 100;
   }

   /**
    * Mode 1 returns the live listed monster with the oldest lastSeenTime, starting from
    * Clock.now() so only strictly earlier times count. Any other mode returns the attackable live
    * monster, not in state 0 or 1 and with hp above 0, whose x is closest to the player's targetX;
    * y is ignored and the distance must be below 9999.
    */
   private static Monster findTarget(int mode) {
      Monster best;
      if (mode == 1) {
         long bestTime = Clock.now();
         best = null;

         for (int index = 0; index < trainTargetIds.size(); index++) {
            Monster m;
            long lastSeen = (m = (Monster)GameContext.monsters.elementAt(((Integer)trainTargetIds.elementAt(index)).intValue())).lastSeenTime;
            if (!m.dead && lastSeen < bestTime) {
               best = m;
               bestTime = lastSeen;
            }
         }

         return best;
      } else {
         best = null;
         int bestDist = 9999;

         for (int index = 0; index < trainTargetIds.size(); index++) {
            Monster m;
            if ((m = (Monster)GameContext.monsters.elementAt(((Integer)trainTargetIds.elementAt(index)).intValue())).state != 0
               && m.state != 1
               && m.hp > 0
               && !m.dead
               && isAttackable(m)) {
               int dist = Math.abs(Player.current().targetX - m.x);
               if (bestDist > dist) {
                  best = m;
                  bestDist = dist;
               }
            }
         }

         return best;
      }
   }

   /**
    * An empty list shows a warning and turns both flags off. Otherwise the flags turn on only
    * outside busy mode, because update still runs in busy mode through GameContext.isBusy, and
    * trainEnabled is set true in both cases.
    */
   private static void refreshTrainState() {
      if (trainTargetIds.size() == 0) {
         GameContext.messageBox.show("Danh S\u00e1ch T\u00e0n S\u00e1t Tr\u1ed1ng!", 0);
         autoTrainActive = false;
         TrainLists.active = false;
      } else {
         if (!GameContext.isBusy) {
            autoTrainActive = true;
            TrainLists.active = true;
         } else {
            autoTrainActive = false;
            TrainLists.active = false;
         }

         GameContext.trainEnabled = true;
      }
   }

   /**
    * Linear membership test; an empty array gives false.
    */
   private static boolean containsByte(byte[] bytes, byte value) {
      for (int i = 0; i < bytes.length; i++) {
         if (bytes[i] == value) {
            return true;
         }
      }

      return false;
   }
}

package de.meltetec.lasergameapp.model.ServerResults;

import android.util.Log;

import de.meltetec.lasergameapp.Utils.Const;
import de.meltetec.lasergameapp.model.CodeItem;
import de.meltetec.lasergameapp.model.Results.ExtraPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Session Klasse.
 * Speichert Code item mit allen Parametern der Spiel Session.
 * Speichert Liste mit den Runden der Session.
 * Speichert Liste mit den Spielern der Session.
 * Speichert Liste mit den Teams der Session.
 */
public class Session {

    /** Speichert Code item mit allen Parametern der Spiel Session. */
    private CodeItem code;
    /** Speichert Liste mit den Runden der Session. */
    private List<Round> rounds;
    /** Speichert Liste mit den Spielern der Session. */
    private List<Player> players;
    /** Speichert Liste mit den Teams der Session. */
    private List<Player> teams;

    /**
     * Erstellt eine neue Session Instanz.
     * @param code Spiel Code.
     */
    public Session(CodeItem code){
        // All three lists start empty so addRoundAndCalc can append and search them without null
        // checks.
        this.code = code;
        this.rounds = new ArrayList<>();
        this.players = new ArrayList<>();
        this.teams = new ArrayList<>();
    }

    /**
     * Übernimmt die Ergebnisse einer Runde in die Session Ergebnisliste "rounds". Es wird eine neue Round Instanz erstellt.
     * Die übernommenen Round Ergebnisse werden verarbeitet als Liste der Spieler "players" werden alle Ergebnisse von allen Spieler der Runde in die Player Instanz hinzugefügt.
     * Gleiches gilt für die Liste mit den Teams.
     * Mit calcHitItems(int roundNr) werden für die Round Nr roundNr innerhalb der players und Runden die Item Ergebnisse berechnet und eingetragen.
     * Mit calcHitValues(int roundNr) werden für die Round Nr roundNr innerhalb der players alle Treffer Ergebnisse aufsummiert und berechnet.
     * Mit calcRoundRank(int roundNr) werden für die Round Nr roundNr innerhalb der players und teams die Ränge berechnet.
     * Mit calcTeamScore(int roundNr) werden die Team Ergebnisse der Round Nr roundNr eines Teams auf Basis der Spieler Ergebnisse ermittelt und aufsummiert.
     * In das Round Instanz wird mit jede Runde ein Ergebnis-Übersicht Text erstellt.
     * @param result Round Ergebnis.
     */
    public void addRoundAndCalc(ServerRoundResult result){
        Round round = new Round();
        round.setStartTime(result.getStartTime());
        round.setSkirmish(result.isSkirmish());
        round.setType(result.getGameType());
        round.setRoundNr(result.getRoundNr());

        for(Player player: result.getPlayers()){
            // Players are matched by name only. A new player receives the same Result objects from
            // the server result, not copies.
            if(getPlayerByName(player.getName()) == null){
                Player newPlayer = new Player();
                newPlayer.getResults().addAll(player.getResults());
                newPlayer.setName(player.getName());
                players.add(newPlayer);
            } else {
                // If a result with the same round number already exists, it is replaced and the
                // new one is appended at the end. Sending a round again overwrites it instead of
                // adding a second entry.
                for(Result roundResult: player.getResults()){
                    Player oldPlayer = getPlayerByName(player.getName());
                    Result oldRound = getResultByNumber(oldPlayer, roundResult.getRoundNr());
                    if(oldRound == null){
                        oldPlayer.getResults().add(roundResult);
                    } else {
                        oldPlayer.getResults().remove(oldRound);
                        oldPlayer.getResults().add(roundResult);
                    }
                }
            }
        }

        for(Player player: result.getTeams()){
            // Teams are merged in the same way as players, by name and round number.
            if(getTeamByName(player.getName()) == null){
                Player newPlayer = new Player();
                // The team flag makes calcHitItems and calcHitValues skip this entry if it ever
                // appears in the players list.
                newPlayer.setTeam(true);
                newPlayer.getResults().addAll(player.getResults());
                newPlayer.setName(player.getName());
                teams.add(newPlayer);
            } else {
                for(Result roundResult: player.getResults()){
                    Player oldPlayer = getTeamByName(player.getName());
                    Result oldRound = getResultByNumber(oldPlayer, roundResult.getRoundNr());
                    if(oldRound == null){
                        oldPlayer.getResults().add(roundResult);
                    } else {
                        oldPlayer.getResults().remove(oldRound);
                        oldPlayer.getResults().add(roundResult);
                    }
                }
            }
        }

        // The order of these steps matters. The hit items must exist before calcHitValues sums
        // them. calcAccuracy reads the hitsMade that calcHitValues has just set. Ranking and team
        // sums need the finished player scores.
        calcHitItems(result.getRoundNr());
        calcHitValues(result.getRoundNr(), result.isSkirmish());
        calcAccuracy(result.getRoundNr());
        calcRoundRank(result.getRoundNr());
        calcTeamScore(result.getRoundNr());

        String overview = "";
        // Only a null game type produces the plain list of team scores. For "Bomb-Defuse" the last
        // defuse or explode point that is found sets the text. For "Clock-Game" the entries are
        // joined with " / ", for example "Red: 120 (45sec) / Blue: 80 (30sec)". Any other game
        // type leaves the overview empty.
        if(result.getGameType() != null){
            for(Player i: getActiveTeamsByRound(result.getRoundNr())) {
                for(ExtraPoint point: i.getRoundResult(result.getRoundNr()).getExtraPoints()){
                    if(result.getGameType().equals(Const.BOMB_DEFUSE)) {
                        if(point.getType().equals(Const.DEFUSE)) overview = "Bombe entschärft von Team " + i.getName();
                        if(point.getType().equals(Const.EXPLODE)) overview = "Bombe verteidigt von Team " + i.getName();
                    } else if (result.getGameType().equals(Const.CLOCK_GAME)) {
                        if(point.getType().equals(Const.CLOCK_TEAM_1) || point.getType().equals(Const.CLOCK_TEAM_2) || point.getType().equals(Const.CLOCK_TEAM_3) || point.getType().equals(Const.CLOCK_TEAM_4)){
                            if(!overview.equals("")) overview += " / ";
                            overview += i.getName() + ": " + i.getRoundResult(result.getRoundNr()).getScore();
                            overview += " ("+ point.getPoints()+"sec)";

                        }
                    }
                }

            }
        } else {
            for(Player i: getActiveTeamsByRound(result.getRoundNr())){
                // Each team entry is prefixed with two spaces, for example "  Red: 120  Blue: 80".
                overview += "  " + i.getName() + ": " + i.getRoundResult(result.getRoundNr()).getScore();

            }
        }
        round.setResultOverview(overview);

        // The round is appended after all calculations are done. getRoundByNr returns the first
        // round with a given number.
        rounds.add(round);
        Log.d("Session", "addRoundAndCalc von Runde " + result + " fertig.");
    }

    /**
     * Filtert die Liste mit den Runden nach Round Nummer. (wenn roundNr in Liste)
     * @param roundNr Round Nr nach der Liste gefiltert wird.
     * @return gibt die Round Instanz zu der Round Nr zurück. Wenn nicht in Liste dann wird null zurückgeben.
     */
    public Round getRoundByNr(int roundNr){
        for(Round i: rounds){
            if(i.getRoundNr() == roundNr) return i;
        }
        return null;
    }

    /**
     * Erstellt eine Liste der Spieler welche in der Round Nr roundNr waren, (wenn roundNr in Liste) nur Spieler und keine GameBox.
     * Sucht nach Round Nr roundNr in den Spielern und trägt diesen in die Liste ein.
     * @param roundNr Round Nr nach der gesucht wird.
     * @return Liste wird zurückgegeben.
     */
    public List<Player> getActivePlayersByRound(int roundNr){
        List<Player> result = new ArrayList<>();
        for(Player i: players){
            for(Result j: i.getResults()){
                // GameBox1 to GameBox3 are excluded by name. A player is added once for each of
                // its results that carries this round number.
                if(j.getRoundNr() == roundNr && !Player.isGameBox(i)) result.add(i);
            }
        }
        return result;
    }

    /**
     * Erstellt eine Liste der Teams welche in der Round Nr roundNr waren, (wenn roundNr in Liste) nur Teams und kein GameBox.
     * Sucht nach Round Nr roundNr in den Teams und trägt diesen in die Liste ein.
     * @param roundNr Round Nr nach der gesucht wird.
     * @return Liste wird zurückgegeben.
     */
    public List<Player> getActiveTeamsByRound(int roundNr){
        List<Player> result = new ArrayList<>();
        for(Player i: this.teams){
            for(Result j: i.getResults()){
                // A team only counts as active when at least one player who is not a GameBox has a
                // result in this round with this team name.
                if(j.getRoundNr() == roundNr && teamHasOtherPlayerThanGameBox(i.getName(), roundNr)) result.add(i);
            }
        }
        return result;
    }


    /**
     * Sucht nach "name" in den welche players und gibt diesen in die Liste zurück.
     * @param name Wird nach diesem Namen gesucht.
     * @return Gibt Player Instanz zum Namen name, sonst wird null zurückgegeben.
     */
    private Player getPlayerByName(String name){
        for(Player i: players){
            if(i.getName().equals(name)) return i;
        }
        return null;
    }

    /**
     * Sucht nach "name" in den welche team und gibt diesen in die Liste zurück.
     * @param name Wird nach diesem Teamnamen gesucht.
     * @return Gibt Player (als team=true) Instanz zum Teamnamen name, sonst wird null zurückgegeben.
     */
    private Player getTeamByName(String name){
        for(Player i: teams){
            if(i.getName().equals(name)) return i;
        }
        return null;
    }

    /**
     * Prüft ob im Team teamName Personen außer GameBox in der Round Nr roundNr sind.
     * Wenn generell mit GameBox gespielt wurde dann wird hier nicht mit gezählt.
     * @param teamName Team welches geprüft wird.
     * @param roundNr Round Nr welche geprüft wird.
     * @return true wenn Ja, false bei Nein.
     */
    private boolean teamHasOtherPlayerThanGameBox(String teamName, int roundNr){
        for(Player i: players){
            Result ergebnis = i.getRoundResult(roundNr);
            if(ergebnis != null){
                // Results without a team name are skipped, so the equals call never runs on null.
                if(ergebnis.getTeamName() != null){
                    if(ergebnis.getTeamName().equals(teamName) && !Player.isGameBox(i)) return true;
                }
            }
        }
        return false;
    }

    /**
     * Findet Round Nummer roundNr in den Results des Players player.
     * @param player Player bei dem die Ergebnisse durchsucht werden.
     * @param roundNr Round Nr die innerhalb vom Player gefunden werden muss.
     * @return Wenn Round Nr in Liste gefunden wird dann wird Result zurückgegeben, sonst null.
     */
    private Result getResultByNumber(Player player, int roundNr){
        for(Result i: player.getResults()){
            if(i.getRoundNr() == roundNr) return i;
        }
        return null;
    }

    /**
     * Erstellt vom Player Spieler1 pro Spieler Spieler2 in der Runde roundNr ein HitItem.
     * Trägt dabei die Treffer Liste für AT-Treffer von Spieler2, die AT-Damage von Spieler2 und das Teamname von Spieler1 von Spieler2 ein.
     * Wenn kein Treffer ermittelt wurde wird auch kein HitItem Ergebnis erstellt.
     * Dabei wird bei Spieler2 das Gegenstück zu Spieler1 gleich ermittelt.
     * GameBoxen und Team Spieler werden ausgelassen.
     * @param roundNr Ermittelt für diese Round Nr die HitItems.
     */
    private void calcHitItems(int roundNr){
        for(Player i: players) {
            if(!i.isTeam()) {
                for (Player j : players) {
                    if(!j.isTeam()) {
                        if(j.getRoundResult(roundNr) != null && i.getRoundResult(roundNr) != null) {
                            // The hit sequence of j is used as the index into i's hit and damage
                            // arrays, so every hit sequence must be a valid index into those
                            // lists, otherwise get throws.
                            int jHitSequence = j.getRoundResult(roundNr).getHitSequence();
                            if (!Player.isGameBox(j) && !Player.isGameBox(i)) {
                                if (i.getRoundResult(roundNr).getHitsGotArray() != null) {
                                    // Items are only written when i actually received hits from j.
                                    // j's "made" values are copied from i's "received" values, so
                                    // each pair of players is filled from the receiving side only.
                                    if (i.getRoundResult(roundNr).getHitsGotArray().get(jHitSequence) > 0) {
                                        HitItem item = i.getRoundResult(roundNr).getHitItemByEnemyName(j.getName());
                                        item.setEnemyTeam(j.getRoundResult(roundNr).getTeamName());
                                        item.setHitsReceived(i.getRoundResult(roundNr).getHitsGotArray().get(jHitSequence));
                                        item.setDamageReceived(i.getRoundResult(roundNr).getDamageGotArray().get(jHitSequence));

                                        HitItem itemJ = j.getRoundResult(roundNr).getHitItemByEnemyName(i.getName());
                                        itemJ.setEnemyTeam(i.getRoundResult(roundNr).getTeamName());
                                        itemJ.setHitsMade(item.getHitsReceived());
                                        itemJ.setDamageMade(item.getDamageReceived());
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Ermittelt die Werte für TrefferScore, Rundenpunkte, TrefferIn, DamageIn, TrefferAus und DamageAus der Round Nr roundNr.
     * Ermittelt auch die Summe der Team Treffer/Damage (TA) und berechnet auf Basis der HitItem Ergebnisse die Summen.
     * Das Rundenergebnis wird berechnet aus den Punkten aus Treffer (wenn nicht skirmish gespielt wurde dann kommt nun die TA Rechnung dazu) und den extra Punkten.
     * Extra Punkte werden auch aufsummiert als ExtraSum.
     * GameBoxen und Team Spieler werden ausgelassen.
     * @param roundNr Ermittelt für diese Round Nr die Werte.
     * @param skirmish Angabe ob die Runde im Modus Skirmish gespielt wurde oder nicht. Dies ist für die Score Punkte Berechnung notwendig.
     */
    private void calcHitValues(int roundNr, boolean skirmish){
        for(Player i: players) {
            if(!i.isTeam()) {
                Result ergebnis = i.getRoundResult(roundNr);
                if (ergebnis != null) {
                    int hitsMade=0, damageMade=0, hitsReceived=0, damageReceived=0, taHitsMade=0, taDamageMade=0, taHitsReceived=0, taDamageReceived=0;
                    // GameBoxes skip the hit sums, so all their hit and damage values stay 0, but
                    // they still get extra points and a score below.
                    if(!Player.isGameBox(i)) {
                        for (HitItem j : ergebnis.getHitItems()) {
                            hitsMade += j.getHitsMade();
                            damageMade += j.getDamageMade();
                            hitsReceived += j.getHitsReceived();
                            damageReceived += j.getDamageReceived();
                            // When skirmish is false, the player's team name must not be null,
                            // because equals is called on it. Team hits are those where the
                            // enemy's team equals the player's own team.
                            if (!skirmish && ergebnis.getTeamName().equals(j.getEnemyTeam())) {
                                taHitsMade += j.getHitsMade();
                                taDamageMade += j.getDamageMade();
                                taHitsReceived += j.getHitsReceived();
                                taDamageReceived += j.getDamageReceived();
                            }
                        }
                    }
                    int extraPointsSum = 0;

                    for(ExtraPoint j: ergebnis.getExtraPoints()) extraPointsSum += j.getPoints();

                    if(!skirmish) {
                        // Only hits between enemies count: team damage comes out of both sums.
                        ergebnis.setHitScore(damageMade - damageReceived - taDamageMade + taDamageReceived);
                    } else {
                        ergebnis.setHitScore(damageMade - damageReceived);
                    }
                    // The score is the hit score plus the extra points. Example in skirmish:
                    // damageMade 300, damageReceived 120 and extra points 50 give a hit score of
                    // 180 and a score of 230.
                    ergebnis.setScore(ergebnis.getHitScore() + extraPointsSum);
                    ergebnis.setHitsMade(hitsMade);
                    ergebnis.setDamageMade(damageMade);
                    ergebnis.setHitsReceived(hitsReceived);
                    ergebnis.setDamageReceived(damageReceived);
                    ergebnis.setTaHitsMade(taHitsMade);
                    ergebnis.setTaDamageMade(taDamageMade);
                    ergebnis.setTaHitsReceived(taHitsReceived);
                    ergebnis.setTaDamageReceived(taDamageReceived);
                    ergebnis.setExtraSum(extraPointsSum);

                    // The last hit team is only set when the last hitter is a known player. That
                    // player must also have a result for this round, otherwise getRoundResult
                    // returns null here.
                    if(getPlayerByName(ergebnis.getLastHitName()) != null){
                        ergebnis.setLastHitTeam(getPlayerByName(ergebnis.getLastHitName()).getRoundResult(roundNr).getTeamName());
                    }
                }
            }
        }
    }


    /**
     * Ermittelt die Werte für Präzision der Round Nr roundNr aus dem Verhältnis von gemachten Treffern zu geschossenen Shoots.
     * Treffer und Shoots müssen übereinstimmen und zu diesem Zeitpunkt vorhanden sein.
     * Sind shots = 0 so wird Preizision 0 gesetzt.
     * GameBoxen werden hier nicht ausgelassen.
     * @param roundNr Round Nr welche ermittelt wird.
     */
    private void calcAccuracy(int roundNr) {
        for (Player i : players) {
            Result ergebnis = i.getRoundResult(roundNr);
            if (ergebnis != null) {
                if (ergebnis.getShotsSum() != 0) {
                    // The cast to double avoids integer division. The value is a percentage, for
                    // example 15 hits from 60 shots gives 25.0. A shot sum of 0 gives 0.0 instead
                    // of dividing.
                    ergebnis.setAccuracy((double) ergebnis.getHitsMade() / ergebnis.getShotsSum() * 100.0);
                } else {
                    ergebnis.setAccuracy(0.0);
                }
            }
        }
    }



    /**
     * Vergibt einen Rang (Platzierung) innerhalb der Runde roundNr nach der Sortierung der Spieler.
     * Das erste Ergebnis dieser Priorität erhält den höchsten Rang und der schlechteste Rang ist die Anzahl der Spieler.
     * Vergibt dann auch für Team einen Rang.
     * GameBoxen werden ausgelassen.
     * Rang wird nur vergeben wenn es in der Round Nr was gab.
     * @param roundNr Round Nr für der die Ränge vergeben werden sollen.
     */
    private void calcRoundRank(int roundNr) {
        List<Player> tempList = new ArrayList<>();
        List<Player> tempListTeam = new ArrayList<>();
        //durchsucht die Spieler nach dem Result und speichert diese in eine Liste zum Vorsortiere (Liste ist dann nach rank sortiert)
        for(Player i: players){
            if(i.getRoundResult(roundNr) != null){
                if (!Player.isGameBox(i)) {
                    // The round number is stored on each player before Collections.sort, which
                    // uses Player's natural ordering.
                    i.setTempRound(roundNr);
                    tempList.add(i);
                }
            }
        }
        Collections.sort(tempList);

        // Ranks run 1 to n in sorted order. Equal results still get distinct, consecutive ranks.
        int nextRank = 1;
        for(Player i: tempList){
            if(i.getRoundResult(roundNr) != null) {
                i.getRoundResult(roundNr).setRank(nextRank);
                nextRank++;
            }
        }


        // This re-sorts the same list that getPlayers() returns, so its order can change after
        // every calculated round.
        Collections.sort(players);


        for(Player i: teams){
            if(i.getRoundResult(roundNr) != null){
                if(teamHasOtherPlayerThanGameBox(i.getName(), roundNr)) {
                    i.setTempRound(roundNr);
                    tempListTeam.add(i);
                }
            }
        }
        Collections.sort(tempListTeam);

        nextRank = 1;
        for(Player i: tempListTeam){
            // No null check is needed here, because only teams with a result for this round were
            // added above.
            i.getRoundResult(roundNr).setRank(nextRank);
            nextRank++;
        }

        Collections.sort(teams);
    }


    /**
     * Ermittelt die Summe oder Anzahl von Team Werten und Team Punkten der Round Nr roundNr.
     * Bei den Team Punkten werden hier nun diese Punkte aus den einzelnen Spieler Punkten der Team Spielern aufsummiert.
     * @param roundNr Round Nr für welche die Werte ermittelt werden.
     */
    private void calcTeamScore(int roundNr){
        for(Player i: teams){
            Result ergebnis = i.getRoundResult(roundNr);
            if(ergebnis != null) {
                // The score is reset first, so the team score is rebuilt from the extra points
                // plus the results of every player whose team name equals this team's name.
                ergebnis.setScore(0);
                for(ExtraPoint j: ergebnis.getExtraPoints()){
                    ergebnis.setExtraSum(ergebnis.getExtraSum()+j.getPoints());
                    ergebnis.setScore(ergebnis.getScore()+j.getPoints());
                }

                for (Player n : players) {
                    Result zuErgebnis = n.getRoundResult(roundNr);
                    if(zuErgebnis != null) {
                        if (i.getName().equals(zuErgebnis.getTeamName())) ergebnis.sumResults(zuErgebnis);
                    }
                }
            }
        }
    }


    /**
     * Erstellt ein Session Final Page Ergebnis aus den Round Results der Round Nr roundNr.
     * Für jeden Spieler und jedes Team wird ein Final Page Result und eine Round Nr roundNr erstellt und alle Round Results in dieser Round addiert.
     * Danach die addierten Ergebnisse in die Liste der Results eines Spielers oder Teams hinzugefügt.
     * Danach wird für die Round Nr roundNr die Ränge neu berechnet und auch gleich in die Session Final Page Ergebnisse.
     * @param roundNr addiert die Round Nr alle PlayerResults.
     */
    public void calcSessionResults(int roundNr){

        // Every result already in the player's list is added into the new session result, which
        // carries the given roundNr and the session flag.
        for(Player i: players) {
            Result sessionResult = new Result(roundNr);
            sessionResult.setSessionResult(true);
            for (Result j : i.getResults()) {

                sessionResult.sumResults(j);
                // The team ranking over all rounds looks up the players' teams by this name.
                sessionResult.setTeamName(j.getTeamName());
            }
            // The session result is appended to the player's own result list, so calcRoundRank
            // below can find and rank it by roundNr.
            i.getResults().add(sessionResult);
        }

        for(Player i: teams){
            Result sessionResult = new Result(roundNr);
            sessionResult.setSessionResult(true);

            for (Result j : i.getResults()) {
                sessionResult.sumResults(j);
            }

            i.getResults().add(sessionResult);
        }

        // Players and teams are ranked again on the summed session results.
        calcRoundRank(roundNr);
    }

    /**
     * Gibt die Liste der Spieler, welche gefiltert werden kann nach Round Nr, zurück.
     * @return Liste wird zurückgegeben.
     */
    public List<Player> getPlayers() {
        // This returns the live list, so changes by the caller affect later calculations.
        return players;
    }

    /**
     * Setzt die Liste der Spieler, welche gefiltert werden kann nach Round Nr.
     * @param players Liste die gesetzt wird.
     */
    public void setPlayers(List<Player> players) {
        this.players = players;
    }

    /**
     * Gibt die Liste der Teams, welche gefiltert werden kann nach Round Nr, zurück.
     * @return Liste wird zurückgegeben.
     */
    public List<Player> getTeams() {
        // This returns the live list, which calcRoundRank re-sorts in place.
        return teams;
    }

    /**
     * Setzt die Liste der Teams, welche gefiltert werden kann nach Round Nr.
     * @param teams Liste die gesetzt wird.
     */
    public void setTeams(List<Player> teams) {
        this.teams = teams;
    }

    /**
     * Gibt die Liste der Rounds wider.
     * @return Rückgabe der Liste.
     */
    public List<Round> getRounds() {
        return rounds;
    }

    /**
     * Setzt die Liste der Rounds.
     * @param rounds Liste die gesetzt werden soll.
     */
    public void setRounds(List<Round> rounds) {
        this.rounds = rounds;
    }

    /**
     * Gibt die Code Instanz aus dem Konstruktor wieder.
     * @return Gibt die Code Instanz zurück.
     */
    public CodeItem getCodeItem() {
        return code;
    }

    /**
     * Setzt die Code Instanz.
     * @param code Code Instanz die gesetzt werden soll.
     */
    public void setCode(CodeItem code) {
        this.code = code;
    }
}

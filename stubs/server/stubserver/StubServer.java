/*
 * Stand-in for the game's servers, for tests and the start: a plain HTTP server on loopback
 * (com.sun.net.httpserver) that speaks the SOAP 1.2 that the client's SoapEnvelope writes and its
 * Soap*Call classes read. Everything lives in memory and is gone when the server stops.
 *   balance.asmx       any operation answers the base URL of this server;
 *   v1.asmx            SignIn, VerifyUser, SetUserName, SetUserLanguage, AddIdentifier,
 *                      NetworkFriendsUpdate, GetNetworkFriends, GetGhostStamps, VerifyPurchase
 *                      (never valid: always a fault);
 *   items.asmx         item instances by item name: AddItemInstance, SelectItemInstances,
 *                      UpdateItemInstance, DeleteItemInstance; Heartbeat, CheckForOngoingBattle (the
 *                      attacks on the caller, begun when an attacker loads the base, ended by a
 *                      BattleCompleteRequest, which also writes both players' battle logs, the
 *                      defender's damage report and the loot, or by CancelBattle),
 *                      RezQuest_LoadState, LocateClient, SelectRandomOpponent (no shielded player)
 *                      and HugoUserRanking are worked out, not stored, and an added GetServerTime
 *                      answers the server time; the building actions (StartBuilding, BuildWall,
 *                      StartUpgrade, CompleteBuilding, SkipBuilding, CollectFromBuilding) change the
 *                      player's HugoStaticUnitInstance and HugoUserInfo records, priced from the
 *                      seeded StaticUnitClass catalogue; the production, trap and exchange actions
 *                      (AddToProductionQueue, RemoveFromProductionQueue, CompleteFromProductionQueue,
 *                      PurchaseProductionBoost, RepairBuilding, RubiesToResource) change them too;
 *                      a RezQuest_FireTrigger (the client's trigger
 *                      batch, sent as an update) or a dismissed message's RezQuest_FireCustomEvent
 *                      moves the player's quests on; IncrementBonusStreak and ResetBonusStreak move the
 *                      player's streak day and time in its HugoUserInfo; an added PurchaseShield is
 *                      paid from the player's rubies and extends its shield; JoinAlliance and
 *                      LeaveAlliance move players in and out of alliances, troop requests and
 *                      donations fill the asker's embassy; a BattleUsage's TroopUsage takes the
 *                      troops deployed from the player's army;
 *   notifications.asmx an empty queue.
 * At start the item store is seeded from seed.xml beside this file (the server-held records the
 * client reads and never writes, such as GameSettings); -Dstub.seed=FILE names another file.
 * A reply is <OpResponse><OpResult>...</OpResult></OpResponse> in the request's namespace; errors
 * are SOAP faults with HTTP 500. Run alone: java stubserver.StubServer [port].
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.helpers.DefaultHandler;

public class StubServer implements HttpHandler {
    static final String SOAP_NS = "http://www.w3.org/2003/05/soap-envelope";

    /** A player: an id, a name, a language and the identifiers (type -> values) that sign in as it. */
    static class User {
        int id;
        String name = "";
        String language;
        final Map<Integer, List<String>> identifiers = new HashMap<Integer, List<String>>();
        /** Identifiers of friends sent with NetworkFriendsUpdate, with their type. */
        final Map<String, Integer> friends = new LinkedHashMap<String, Integer>();
    }

    /** Thrown for a request the server refuses; answered as a SOAP fault. */
    static class Fault extends Exception {
        Fault(String message) {
            super(message);
        }
    }

    final HttpServer server;
    final List<User> users = new ArrayList<User>();
    final Map<String, User> sessions = new HashMap<String, User>();
    /** Item instances by item name, each a field map (field -> inner XML) in record id order. */
    final Map<String, LinkedHashMap<Integer, Map<String, String>>> items = new HashMap<String, LinkedHashMap<Integer, Map<String, String>>>();
    /** Every request handled, "path Operation", in order. */
    public final List<String> log = Collections.synchronizedList(new ArrayList<String>());
    int nextUserId = 1;
    int nextRecordId = 1;
    final Random random = new Random();

    /** Starts on 127.0.0.1; port 0 picks a free one. */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    StubServer(int port) throws IOException {
        seed(new File(System.getProperty("stub.seed", "stubs/server/stubserver/seed.xml")));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this);
        server.start();
    }

    /**
     * Stores each record of the file's <Items> as the server's own (CreatorId 0) unless it names
     * its player and record id (another player's records); a field written
     * ints="1 2" holds that int array in the client's form (base64 of little-endian ints). A
     * missing file seeds nothing.
     */
    void seed(File file) throws IOException {
        if (!file.exists()) {
            return;
        }
        try {
            for (Element record = firstChild(parse(Files.readAllBytes(file.toPath())).getDocumentElement(), null); record != null; record = nextSibling(record)) {
                Map<String, String> fields = fields(record);
                for (Element field = firstChild(record, null); field != null; field = nextSibling(field)) {
                    if (field.hasAttribute("ints")) {
                        fields.put(field.getTagName(), intArray(field.getAttribute("ints")));
                    }
                }
                // Another player's record names its player (CreatorId) and its RecordId, which others refer to.
                int id = fields.containsKey("RecordId") ? parseInt(fields.get("RecordId")) : nextRecordId;
                nextRecordId = Math.max(nextRecordId, id + 1);
                fields.put("RecordId", String.valueOf(id));
                fields.putIfAbsent("CreatorId", "0");
                table(record.getTagName()).put(id, fields);
            }
        } catch (Exception e) {
            throw new IOException("Bad seed file " + file + ": " + e, e);
        }
    }

    /** "1 2 3" as the client's IntArrayCodec writes it: base64 of the ints, lowest byte first. */
    static String intArray(String values) {
        String[] parts = values.trim().length() == 0 ? new String[0] : values.trim().split("[\\s,]+");
        ByteBuffer buf = ByteBuffer.allocate(parts.length * 4).order(ByteOrder.LITTLE_ENDIAN);
        for (String part : parts) {
            buf.putInt(Integer.parseInt(part));
        }
        return Base64.getEncoder().encodeToString(buf.array());
    }

    /** The base URL of this server, ending in '/'. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Sets a player's level (Hugo_Level of its user record): a player who has played that far. */
    public void setLevel(int userId, int level) {
        Map<String, String> info = userInfo(userId);
        if (info != null) {
            info.put("Hugo_Level", String.valueOf(level));
        }
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(s.getBaseUrl());
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String service = path.substring(path.lastIndexOf('/') + 1);
        int status = 200;
        String reply;
        try {
            Document request = parse(readAll(exchange.getRequestBody()));
            Element operation = firstChild(firstChild(request.getDocumentElement(), "Body"), null);
            if (operation == null) {
                throw new Fault("No operation in the SOAP body.");
            }
            String op = operation.getLocalName();
            String itemName = arg(operation, "itemName");
            // An added or updated batch goes by the names of its records.
            for (Element r = arg(operation, "xmlString") == null ? null : firstChild(parse(arg(operation, "xmlString")).getDocumentElement(), null); r != null; r = nextSibling(r)) {
                itemName = (itemName == null ? "" : itemName + " ") + r.getTagName();
            }
            log.add(service + " " + op + (itemName == null ? "" : " " + itemName));
            String result;
            synchronized (this) {
                result = dispatch(service, op, operation);
            }
            String ns = operation.getNamespaceURI() == null ? "" : operation.getNamespaceURI();
            reply = "<" + op + "Response xmlns=\"" + escape(ns) + "\">"
                    + (result == null ? "" : "<" + op + "Result>" + result + "</" + op + "Result>")
                    + "</" + op + "Response>";
        } catch (Fault f) {
            status = 500;
            reply = fault(f.getMessage());
        } catch (Exception e) {
            status = 500;
            reply = fault(e.toString());
        }
        byte[] bytes = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + SOAP_NS
                + "\"><soap:Body>" + reply + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/soap+xml; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    static String fault(String message) {
        return "<soap:Fault><soap:Code><soap:Value>soap:Receiver</soap:Value></soap:Code><soap:Reason><soap:Text xml:lang=\"en\">"
                + escape(message) + "</soap:Text></soap:Reason></soap:Fault>";
    }

    /** The result element's content for the operation, or null for an operation without a result. */
    String dispatch(String service, String op, Element args) throws Exception {
        if (service.equals("balance.asmx")) {
            return escape(getBaseUrl());
        }
        if (service.equals("notifications.asmx")) {
            return "";
        }
        if (service.equals("v1.asmx")) {
            if (op.equals("SignIn")) {
                return signIn(intArg(args, "identifierTypeIn"), arg(args, "identifier"));
            }
            if (op.equals("VerifyUser")) {
                User user = findUser(intArg(args, "identifierTypeIn"), arg(args, "identifier"));
                return "<Exist>" + (user != null) + "</Exist><UserId>" + (user == null ? 0 : user.id) + "</UserId>";
            }
            if (op.equals("SetUserName")) {
                session(args).name = arg(args, "userName");
                return null;
            }
            if (op.equals("SetUserLanguage")) {
                session(args).language = arg(args, "languageCode");
                return null;
            }
            if (op.equals("AddIdentifier")) {
                addIdentifier(args);
                return null;
            }
            if (op.equals("NetworkFriendsUpdate")) {
                User user = session(args);
                int type = intArg(args, "identifierType");
                Element list = firstChild(args, "identifiers");
                for (Element e = firstChild(list, null); e != null; e = nextSibling(e)) {
                    user.friends.put(e.getTextContent(), type);
                }
                return null;
            }
            if (op.equals("GetNetworkFriends")) {
                return networkFriends(session(args));
            }
            if (op.equals("GetGhostStamps")) {
                session(args);
                return "";
            }
            if (op.equals("VerifyPurchase")) {
                // The client takes a completed call as a valid purchase, so the verdict "not valid"
                // is a fault.
                session(args);
                throw new Fault("Purchase is not valid.");
            }
        }
        if (service.equals("items.asmx")) {
            if (op.equals("AddItemInstance")) {
                return addItems(session(args), arg(args, "xmlString"));
            }
            if (op.equals("UpdateItemInstance")) {
                updateItems(session(args), arg(args, "xmlString"));
                return null;
            }
            if (op.equals("DeleteItemInstance")) {
                session(args);
                LinkedHashMap<Integer, Map<String, String>> table = items.get(arg(args, "itemName"));
                if (table == null || table.remove(intArg(args, "recordId")) == null) {
                    throw new Fault("No " + arg(args, "itemName") + " with RecordId " + intArg(args, "recordId") + ".");
                }
                return null;
            }
            if (op.equals("SelectItemInstances")) {
                return selectItems(sessions.get(arg(args, "sessionID")), args);
            }
        }
        throw new Fault("Operation " + op + " is not served by " + service + ".");
    }

    String signIn(int type, String identifier) throws Fault {
        if (identifier == null || identifier.length() == 0) {
            throw new Fault("SignIn needs an identifier.");
        }
        User user = findUser(type, identifier);
        if (user == null) {
            user = new User();
            user.id = nextUserId++;
            identifiersOf(user, type).add(identifier);
            users.add(user);
        }
        String sessionId = UUID.randomUUID().toString();
        sessions.put(sessionId, user);
        return "<Servertime>" + (System.currentTimeMillis() / 1000) + "</Servertime><Status>1</Status>"
                + "<ServerVersion>1</ServerVersion><Revision>1</Revision><SessionId>" + sessionId + "</SessionId>"
                + "<GameId>47</GameId><User><Id>" + user.id + "</Id><ClientVersion>1</ClientVersion><UserName>"
                + escape(user.name) + "</UserName></User><GameState>0</GameState>";
    }

    void addIdentifier(Element args) throws Fault {
        User user = findUser(intArg(args, "userIdentifierTypeIn"), arg(args, "userIdentifier"));
        if (user == null) {
            throw new Fault("No user has identifier " + arg(args, "userIdentifier") + ".");
        }
        int type = intArg(args, "identifierTypeIn");
        String identifier = arg(args, "identifier");
        User other = findUser(type, identifier);
        if (other != null) {
            identifiersOf(other, type).remove(identifier);
        }
        if ("true".equals(arg(args, "wipeOldIdentifiers"))) {
            identifiersOf(user, type).clear();
        }
        identifiersOf(user, type).add(identifier);
    }

    String networkFriends(User user) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Integer> friend : user.friends.entrySet()) {
            User other = findUser(friend.getValue(), friend.getKey());
            if (other != null) {
                sb.append("<NetworkFriends><FriendId>").append(other.id).append("</FriendId><Identifier>")
                        .append(escape(friend.getKey())).append("</Identifier><IdentifierType>")
                        .append(friend.getValue()).append("</IdentifierType></NetworkFriends>");
            }
        }
        return sb.toString();
    }

    /** Stores each record of the <Items> batch under its element name; returns the new ids in order. */
    String addItems(User user, String xml) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (Element record = firstChild(parse(xml).getDocumentElement(), null); record != null; record = nextSibling(record)) {
            if (record.getTagName().equals("GetServerTime")) {
                // Not stored: the answer in its place is the server's time in seconds.
                sb.append("<int>").append(System.currentTimeMillis() / 1000).append("</int>");
                continue;
            }
            Map<String, String> fields = fields(record);
            if (record.getTagName().equals("JoinAlliance") || record.getTagName().equals("LeaveAlliance")) {
                // Applied to the players' and the alliance's records, not stored.
                sb.append("<int>").append(allianceMembership(user, record.getTagName(), fields)).append("</int>");
                continue;
            }
            if (record.getTagName().equals("HugoDonationRequest")) {
                String refusal = donationRequest(user, fields);
                if (refusal != null) {
                    sb.append("<int>").append(refusal).append("</int>");
                    continue;
                }
            }
            if (record.getTagName().equals("PurchaseShield")) {
                purchaseShield(user, fields);
            }
            if (PRODUCTION_ACTIONS.contains(record.getTagName())) {
                // Applied to the player's records, not stored.
                productionAction(user, record.getTagName(), fields);
                sb.append("<int>").append(nextRecordId++).append("</int>");
                continue;
            }
            if (BUILDING_ACTIONS.contains(record.getTagName())) {
                // Applied to the player's records, not stored; the answer is the building's id.
                sb.append("<int>").append(buildingAction(user, record.getTagName(), fields)).append("</int>");
                continue;
            }
            if (record.getTagName().equals("BattleCompleteRequest")) {
                battleResult(user, fields);
            } else if (record.getTagName().equals("CancelBattle")) {
                battles.remove(parseInt(fields.get("EnemyUserId")));
            } else if (record.getTagName().equals("DamageReportFeedback")) {
                damageFeedback(user, fields);
            } else if (record.getTagName().equals("BattleUsage")) {
                troopUsage(user, fields);
            }
            if (record.getTagName().equals("HugoUserInfo") && items.containsKey("Starter_HugoUserInfo")) {
                // A new player's record, which the client adds: the server gives it the starting
                // resources and army.
                fields.putAll(items.get("Starter_HugoUserInfo").values().iterator().next());
            }
            int id = nextRecordId++;
            fields.put("RecordId", String.valueOf(id));
            fields.put("CreatorId", String.valueOf(user.id));
            table(record.getTagName()).put(id, fields);
            if (record.getTagName().equals("IncrementBonusStreak") || record.getTagName().equals("ResetBonusStreak")) {
                bonusStreak(user, record.getTagName().equals("IncrementBonusStreak"));
            }
            if (record.getTagName().equals("HugoAlliances")) {
                // The creator is its first member.
                own("HugoUserInfo", user, 0).put("Hugo_AllianceID", String.valueOf(id));
            }
            if (record.getTagName().equals("HugoAllianceDonations")) {
                sb.append("<int>").append(donation(fields)).append("</int>");
                continue;
            }
            sb.append("<int>").append(id).append("</int>");
            if (record.getTagName().equals("RezQuest_FireCustomEvent")) {
                dismissed(user, fields.get("EventType"), fields.get("ParameterString"));
            }
        }
        return sb.toString();
    }

    /** The attacks running, by defender: when each began (the attacker's load of the defender's base). */
    final Map<Integer, Long> battles = new HashMap<Integer, Long>();
    /** How long an attack runs, in seconds: the client's BattleScene.ATTACK_SECONDS. */
    static final int BATTLE_SECONDS = 180;

    /**
     * An attack's result as the server keeps it: the battle ends; each player gets a battle log row
     * (Hugo_BL_TargetUser: whose log; CreatorId: the other player; type 3 the attack, 0 the defence,
     * as BattleLogPanel shows them;
     * the replay is the attacker's last event log), the defender a damage report, and the loot, at
     * most what the defender holds, moves from the defender's resources to the attacker's.
     */
    void battleResult(User user, Map<String, String> result) throws Fault {
        int defender = parseInt(result.get("TargetUser"));
        long now = System.currentTimeMillis() / 1000;
        battles.remove(defender);
        int replay = 0;
        for (Map<String, String> log : table("HugoBattleEventLog").values()) {
            if (parseInt(log.get("CreatorId")) == user.id) {
                replay = parseInt(log.get("RecordId"));
            }
        }
        int[][] rows = { { user.id, defender, 3 }, { defender, user.id, 0 } };
        for (int[] row : rows) {
            Map<String, String> log = new LinkedHashMap<String, String>();
            int id = nextRecordId++;
            log.put("RecordId", String.valueOf(id));
            log.put("CreatorId", String.valueOf(row[1]));
            log.put("Hugo_BL_TargetUser", String.valueOf(row[0]));
            log.put("Hugo_BL_LogType", String.valueOf(row[2]));
            log.put("Hugo_BL_Time", String.valueOf(now));
            log.put("Hugo_BL_ReplayID", String.valueOf(replay));
            log.put("Hugo_BL_AttackerUsername", result.get("AttackerUsername"));
            for (String field : new String[] { "NumStars", "Percent", "GoldStolen", "WaxStolen", "Inventory" }) {
                log.put("Hugo_BL_" + field, result.get(field));
            }
            table("HugoBattleLog").put(id, log);
        }
        Map<String, String> report = new LinkedHashMap<String, String>();
        int id = nextRecordId++;
        report.put("RecordId", String.valueOf(id));
        report.put("CreatorId", String.valueOf(defender));
        report.put("Hugo_TargetUserID", String.valueOf(user.id));
        report.put("Hugo_BuildingDamage", result.get("ProductionUnitHealth"));
        report.put("Hugo_Timestamp", String.valueOf(now));
        // The tombstones: where the attacker's troops fell, as the attacker's troop usage gives them.
        for (String field : new String[] { "Hugo_TombstoneX", "Hugo_TombstoneY" }) {
            report.put(field, "");
            for (Map<String, String> usage : mine("BattleUsage", user)) {
                report.put(field, usage.getOrDefault(field, ""));
            }
        }
        table("HugoBattleDamageReport").put(id, report);
        Map<String, String> attacker = own("HugoUserInfo", user, 0);
        Map<String, String> defenderInfo = userInfo(defender);
        int gold = parseInt(result.get("GoldStolen"));
        int wax = parseInt(result.get("WaxStolen"));
        if (defenderInfo != null) {
            // The defender loses at most what it holds.
            gold = Math.min(gold, parseInt(defenderInfo.get("Hugo_PrimaryGrind")));
            wax = Math.min(wax, parseInt(defenderInfo.get("Hugo_SecondaryGrind")));
            addResource(defenderInfo, "Hugo_PrimaryGrind", -gold, 0);
            addResource(defenderInfo, "Hugo_SecondaryGrind", -wax, 0);
        }
        addResource(attacker, "Hugo_PrimaryGrind", gold, parseInt(attacker.get("Hugo_PrimaryGrindMax")));
        addResource(attacker, "Hugo_SecondaryGrind", wax, parseInt(attacker.get("Hugo_SecondaryGrindMax")));
    }

    /**
     * The defender's client has put the damage on its base, or collected the tombstones: the
     * reports named (DamageReportIds) are marked so, and its next load leaves that part out.
     */
    void damageFeedback(User user, Map<String, String> feedback) {
        LinkedHashMap<Integer, Map<String, String>> reports = table("HugoBattleDamageReport");
        ByteBuffer ids = ByteBuffer.wrap(Base64.getDecoder().decode(feedback.getOrDefault("DamageReportIds", ""))).order(ByteOrder.LITTLE_ENDIAN);
        while (ids.remaining() >= 4) {
            Map<String, String> report = reports.get(ids.getInt());
            if (report != null && parseInt(report.get("CreatorId")) == user.id) {
                for (String flag : new String[] { "Hugo_DamageRepaired", "Hugo_TombstonesCollected" }) {
                    if ("true".equals(feedback.get(flag))) {
                        report.put(flag, "true");
                    }
                }
            }
        }
    }

    /**
     * A battle's usage: each (troop type, change) pair of its TroopUsage changes the player's
     * Hugo_Troop_Counters, so that the troops deployed leave the army (none below 0).
     */
    void troopUsage(User user, Map<String, String> usage) throws Fault {
        Map<String, String> info = own("HugoUserInfo", user, 0);
        int[] counters = ints(info.get("Hugo_Troop_Counters")), used = ints(usage.get("TroopUsage"));
        for (int i = 0; i + 1 < used.length; i += 2) {
            for (int at = 0; at + 1 < counters.length; at += 2) {
                if (counters[at] == used[i]) {
                    counters[at + 1] = Math.max(0, counters[at + 1] + used[i + 1]);
                }
            }
        }
        info.put("Hugo_Troop_Counters", intArray(Arrays.toString(counters).replaceAll("[\\[\\]]", "")));
    }

    static final List<String> BUILDING_ACTIONS = Arrays.asList("StartBuilding", "BuildWall", "StartUpgrade",
            "CompleteBuilding", "SkipBuilding", "CollectFromBuilding");
    /**
     * Applies a building action to the player's HugoStaticUnitInstance and HugoUserInfo records,
     * pricing it from the seeded StaticUnitClass catalogue (each class's cost, build time and
     * output, with the HugoUserInfo fields that hold their resources); returns the building's
     * record id, new for StartBuilding and BuildWall.
     */
    int buildingAction(User user, String action, Map<String, String> args) throws Fault {
        long now = System.currentTimeMillis() / 1000;
        Map<String, String> info = own("HugoUserInfo", user, 0);
        Map<String, String> building;
        if (action.equals("StartBuilding") || action.equals("BuildWall")) {
            Map<String, String> cls = buildingClass(args.get("StaticUnitClassId"));
            building = new LinkedHashMap<String, String>();
            int id = nextRecordId++;
            building.put("RecordId", String.valueOf(id));
            building.put("CreatorId", String.valueOf(user.id));
            building.put("Hugo_staticUnitClassId", args.get("StaticUnitClassId"));
            building.put("Hugo_positionLeft", args.get("PositionX"));
            building.put("Hugo_positionTop", args.get("PositionY"));
            building.put("Hugo_currentState", parseInt(cls.get("BuildTime")) > 0 ? "2" : "1");
            building.put("Hugo_upgradeStartTime", String.valueOf(now));
            building.put("Hugo_productionStartTime", String.valueOf(now));
            table("HugoStaticUnitInstance").put(id, building);
            addResource(info, cls.get("CostField"), -parseInt(cls.get("CostAmount")), 0);
            return id;
        }
        building = own("HugoStaticUnitInstance", user, parseInt(args.get("RecordIdOfBuilding")));
        if (action.equals("StartUpgrade")) {
            Map<String, String> cls = buildingClass(args.get("UpgradeToStaticUnitId"));
            building.put("Hugo_staticUnitClassId", args.get("UpgradeToStaticUnitId"));
            building.put("Hugo_currentState", "2");
            building.put("Hugo_upgradeStartTime", String.valueOf(now));
            addResource(info, cls.get("CostField"), -parseInt(cls.get("CostAmount")), 0);
        } else if (action.equals("SkipBuilding")) {
            // The client's price of the time left: ProductionSkipCost rubies per started
            // ProductionSkipTime seconds.
            Map<String, String> settings = table("GameSettings").values().iterator().next();
            int step = parseInt(settings.get("ProductionSkipTime"));
            int rubies = (int) Math.ceil(Double.parseDouble(args.get("TimeRemaining")) / step) * parseInt(settings.get("ProductionSkipCost"));
            addResource(info, "Hugo_Premium", -rubies, 0);
            building.put("Hugo_upgradeStartTime", String.valueOf(now - parseInt(buildingClass(building.get("Hugo_staticUnitClassId")).get("BuildTime"))));
        } else if (action.equals("CompleteBuilding")) {
            building.put("Hugo_currentState", "1");
            building.put("Hugo_productionStartTime", String.valueOf(now));
            for (String max : new String[] { "PrimaryGrindMax", "SecondaryGrindMax", "PremiumMax" }) {
                if (parseInt(args.get(max)) > 0) {
                    info.put("Hugo_" + max, args.get(max));
                }
            }
        } else {
            Map<String, String> cls = buildingClass(building.get("Hugo_staticUnitClassId"));
            int amount = (int) (parseInt(cls.get("OutputAmount")) * Double.parseDouble(args.get("Percentage")) + 0.5);
            String field = cls.get("OutputField");
            addResource(info, field, amount, parseInt(args.get(field.substring("Hugo_".length()) + "Max")));
            building.put("Hugo_productionStartTime", String.valueOf(now));
        }
        return parseInt(building.get("RecordId"));
    }

    /**
     * JoinAlliance (the caller joins, from an alliance found or an invite it accepts, which the client
     * deletes itself) and
     * LeaveAlliance (LeavingUserID leaves, the caller or a kicked member): the player's Hugo_AllianceID
     * and the alliance's member count and officers; a leader who leaves hands the lead to a member still in it, and
     * a player who joins an alliance without a leader leads it. Join answers the alliance's id, 0 for
     * no such alliance, -1 for a player already in one, -2 for a full one (50); leave answers 1.
     */
    int allianceMembership(User user, String action, Map<String, String> args) throws Fault {
        boolean join = action.equals("JoinAlliance");
        Map<String, String> alliance = table("HugoAlliances").get(parseInt(args.get(join ? "AllianceID" : "LeaveAllianceID")));
        if (alliance == null) {
            return 0;
        }
        int player = join ? user.id : parseInt(args.get("LeavingUserID"));
        Map<String, String> info = userInfo(player);
        if (info == null) {
            throw new Fault("No player " + player + ".");
        }
        String id = alliance.get("RecordId");
        int members = parseInt(alliance.get("Hugo_AllianceMembers"));
        if (join) {
            if (parseInt(info.get("Hugo_AllianceID")) > 0) {
                return -1;
            }
            if (members >= 50) {
                return -2;
            }
            info.put("Hugo_AllianceID", id);
            alliance.put("Hugo_AllianceMembers", String.valueOf(members + 1));
            if (members == 0 || parseInt(alliance.get("Hugo_AllianceLeader")) <= 0) {
                alliance.put("Hugo_AllianceLeader", String.valueOf(player));
            }
            return parseInt(id);
        }
        if (id.equals(info.get("Hugo_AllianceID"))) {
            info.put("Hugo_AllianceID", "-1");
            alliance.put("Hugo_AllianceMembers", String.valueOf(Math.max(0, members - 1)));
        }
        if (alliance.get("Hugo_AllianceMods") != null) {
            // No longer one of its officers either (the ints in the client's form).
            StringBuilder left = new StringBuilder();
            for (int mod : ints(alliance.get("Hugo_AllianceMods"))) {
                left.append(mod == player ? "" : mod + " ");
            }
            alliance.put("Hugo_AllianceMods", intArray(left.toString()));
        }
        if (parseInt(alliance.get("Hugo_AllianceLeader")) == player) {
            String next = "0";
            for (Map<String, String> record : table("HugoUserInfo").values()) {
                if (id.equals(record.get("Hugo_AllianceID"))) {
                    next = record.get("CreatorId");
                }
            }
            alliance.put("Hugo_AllianceLeader", next);
        }
        return 1;
    }

    /**
     * A troop request: refused with -1 for a player in no alliance, 0 for a full embassy; else
     * stored with what the server knows of the asker (name, the embassy's capacity and what it
     * holds, from its HugoUserInfo; donations so far).
     */
    String donationRequest(User user, Map<String, String> fields) throws Fault {
        Map<String, String> info = own("HugoUserInfo", user, 0);
        if (parseInt(info.get("Hugo_AllianceID")) <= 0) {
            return "-1";
        }
        if (parseInt(info.get("Hugo_EmbassyStorageCurrent")) >= parseInt(info.get("Hugo_EmbassyStorageMax"))) {
            return "0";
        }
        fields.put("Hugo_AllianceID", info.get("Hugo_AllianceID"));
        fields.put("Hugo_UserName", escape(user.name));
        fields.put("Hugo_EmbassyCapacity", info.get("Hugo_EmbassyStorageMax"));
        fields.put("Hugo_EmbassyStorage", String.valueOf(parseInt(info.get("Hugo_EmbassyStorageCurrent"))));
        fields.put("Hugo_DonateLog", "0");
        return null;
    }

    /**
     * A donation to a troop request (HAD_RequestID): one more unit in the asker's embassy; answers
     * (status << 8) | room left, status 1 accepted, 0 refused (no such request or a full embassy).
     */
    int donation(Map<String, String> fields) {
        Map<String, String> request = table("HugoDonationRequest").get(parseInt(fields.get("HAD_RequestID")));
        if (request == null) {
            return 0;
        }
        int capacity = parseInt(request.get("Hugo_EmbassyCapacity"));
        int stored = parseInt(request.get("Hugo_EmbassyStorage"));
        if (stored >= capacity) {
            return 0;
        }
        request.put("Hugo_EmbassyStorage", String.valueOf(stored + 1));
        request.put("Hugo_DonateLog", String.valueOf(parseInt(request.get("Hugo_DonateLog")) + 1));
        return (1 << 8) | (capacity - stored - 1);
    }

    static final List<String> PRODUCTION_ACTIONS = Arrays.asList("AddToProductionQueue", "RemoveFromProductionQueue",
            "CompleteFromProductionQueue", "PurchaseProductionBoost", "RepairBuilding", "RubiesToResource");
    /**
     * Applies a production, trap or exchange action to the player's HugoStaticUnitInstance and
     * HugoUserInfo records: a building's queue (and boost) as the client sends it, each product's
     * price paid or paid back and a finished troop counted in Hugo_Troop_Counters (the seeded
     * ProductClass catalogue), a boost at its class's price (StaticUnitClass BoostField,
     * BoostAmount), a trap rearmed at its class's price (StaticUnitClass RearmField,
     * RearmAmount; all the player's traps when no building is named), and rubies exchanged for a
     * resource at GameSettings' RubyExchangeRate (the seeded Resource catalogue names the fields).
     */
    void productionAction(User user, String action, Map<String, String> args) throws Fault {
        Map<String, String> info = own("HugoUserInfo", user, 0);
        if (action.equals("RubiesToResource")) {
            int amount = parseInt(args.get("RtoR_QuantityNeeded"));
            int rate = parseInt(table("GameSettings").values().iterator().next().get("RubyExchangeRate"));
            int rubies = Math.round(amount / (float) rate);
            if (parseInt(info.get("Hugo_Premium")) < rubies) {
                throw new Fault("RubiesToResource needs " + rubies + " rubies.");
            }
            Map<String, String> resource = catalogue("ResourceField", "ResourceType", args.get("RtoR_TargetResource"));
            addResource(info, "Hugo_Premium", -rubies, 0);
            addResource(info, resource.get("Field"), amount, parseInt(info.get(resource.get("Field") + "Max")));
            return;
        }
        if (action.equals("RepairBuilding")) {
            for (Map<String, String> building : table("HugoStaticUnitInstance").values()) {
                if (parseInt(building.get("CreatorId")) == user.id && parseInt(building.get("Hugo_destroyed")) == 1
                        && (args.get("Hugo_BuildingID") == null || args.get("Hugo_BuildingID").equals(building.get("RecordId")))) {
                    Map<String, String> cls = buildingClass(building.get("Hugo_staticUnitClassId"));
                    addResource(info, cls.get("RearmField"), -parseInt(cls.get("RearmAmount")), 0);
                    building.put("Hugo_destroyed", "0");
                }
            }
            return;
        }
        Map<String, String> building = own("HugoStaticUnitInstance", user, parseInt(args.get("RecordIdOfBuilding")));
        if (action.equals("PurchaseProductionBoost")) {
            Map<String, String> cls = buildingClass(building.get("Hugo_staticUnitClassId"));
            addResource(info, cls.get("BoostField"), -parseInt(cls.get("BoostAmount")), 0);
            for (String field : new String[] { "Hugo_productionBoostLengths", "Hugo_productionBoostMultipliers", "Hugo_productionBoostStartTimes" }) {
                building.put(field, args.get(field));
            }
            return;
        }
        building.put("Hugo_queueContent", args.containsKey("NewProductionQueueString") ? args.get("NewProductionQueueString") : "");
        building.put("Hugo_queueTimerString", args.containsKey("NewProductionQueueTimerString") ? args.get("NewProductionQueueTimerString") : "");
        for (int id : ints(args.get("RecordIdOfProducts"))) {
            Map<String, String> product = catalogue("ProductClass", "ProductId", String.valueOf(id));
            if (!action.equals("CompleteFromProductionQueue")) {
                addResource(info, product.get("CostField"), (action.equals("AddToProductionQueue") ? -1 : 1) * parseInt(product.get("CostAmount")), 0);
                continue;
            }
            int[] counters = ints(info.get("Hugo_Troop_Counters"));
            int type = parseInt(product.get("TroopType")), at = 0;
            while (at < counters.length && counters[at] != type) {
                at += 2;
            }
            counters = at < counters.length ? counters : Arrays.copyOf(counters, at + 2);
            counters[at] = type;
            counters[at + 1]++;
            info.put("Hugo_Troop_Counters", intArray(Arrays.toString(counters).replaceAll("[\\[\\]]", "")));
        }
        int[] skipAmounts = ints(args.get("SkipCostAmounts")), skipResources = ints(args.get("SkipCostResources"));
        for (int i = 0; i < skipAmounts.length && i < skipResources.length; i++) {
            addResource(info, catalogue("ResourceField", "ResourceType", String.valueOf(skipResources[i])).get("Field"), -skipAmounts[i], 0);
        }
    }

    /** The seeded record of that item whose key field holds value. */
    Map<String, String> catalogue(String itemName, String key, String value) throws Fault {
        for (Map<String, String> record : table(itemName).values()) {
            if (String.valueOf(value).equals(record.get(key))) {
                return record;
            }
        }
        throw new Fault("No " + itemName + " " + value + " in the catalogue.");
    }

    /** The caller's own record of that item (its first one when recordId is 0). */
    Map<String, String> own(String itemName, User user, int recordId) throws Fault {
        for (Map<String, String> record : table(itemName).values()) {
            if (parseInt(record.get("CreatorId")) == user.id && (recordId == 0 || parseInt(record.get("RecordId")) == recordId)) {
                return record;
            }
        }
        throw new Fault("No " + itemName + " " + recordId + " of user " + user.id + ".");
    }

    Map<String, String> buildingClass(String classId) throws Fault {
        return catalogue("StaticUnitClass", "ClassId", classId);
    }

    /** A player's HugoUserInfo record (a signed-in player's or a seeded base's); null when it has none. */
    Map<String, String> userInfo(int player) {
        for (Map<String, String> info : table("HugoUserInfo").values()) {
            if (parseInt(info.get("CreatorId")) == player) {
                return info;
            }
        }
        return null;
    }

    /** Adds amount (negative: spends it) to the resource field, up to max when max is above 0. */
    static void addResource(Map<String, String> info, String field, int amount, int max) {
        if (field != null && amount != 0) {
            int value = parseInt(info.get(field)) + amount;
            info.put(field, String.valueOf(max > 0 ? Math.min(value, max) : value));
        }
    }

    /**
     * PurchaseShield: the shield (the HugoShieldConsumable of ShieldRecordID) is paid from the
     * player's rubies (its costs in resource 21, Hugo_Premium); the player's shield then ends that
     * much later than now or than its current end.
     */
    void purchaseShield(User user, Map<String, String> fields) throws Fault {
        Map<String, String> shield = table("HugoShieldConsumable").get(parseInt(fields.get("ShieldRecordID")));
        Map<String, String> info = own("HugoUserInfo", user, 0);
        if (shield == null) {
            throw new Fault("No HugoShieldConsumable " + fields.get("ShieldRecordID") + ".");
        }
        int[] amounts = ints(shield.get("Hugo_costAmount"));
        int[] resources = ints(shield.get("Hugo_costResource"));
        for (int i = 0; i < resources.length; i++) {
            addResource(info, "Hugo_Premium", resources[i] == 21 ? -amounts[i] : 0, 0);
        }
        long now = System.currentTimeMillis() / 1000;
        info.put("Hugo_ShieldExpiryTime", String.valueOf(Math.max(parseInt(info.get("Hugo_ShieldExpiryTime")), now)
                + parseInt(shield.get("Hugo_shieldTimeInSeconds"))));
    }

    /** An int array in the client's form (see intArray) read back; empty for none. */
    static int[] ints(String base64) {
        ByteBuffer buf = ByteBuffer.wrap(Base64.getDecoder().decode(base64 == null ? "" : base64.trim())).order(ByteOrder.LITTLE_ENDIAN);
        int[] values = new int[buf.remaining() / 4];
        for (int i = 0; i < values.length; i++) {
            values[i] = buf.getInt();
        }
        return values;
    }

    /**
     * The player's streak moves on a day (or back to day 1) and its time is now, in the player's
     * HugoUserInfo record, where the client reads them back (Hugo_BonusStreak_Days, _LastTime).
     */
    void bonusStreak(User user, boolean increment) throws Fault {
        Map<String, String> info = own("HugoUserInfo", user, 0);
        info.put("Hugo_BonusStreak_Days", String.valueOf(increment ? parseInt(info.get("Hugo_BonusStreak_Days")) + 1 : 1));
        info.put("Hugo_BonusStreak_LastTime", String.valueOf(System.currentTimeMillis() / 1000));
    }

    void updateItems(User user, String xml) throws Exception {
        for (Element record = firstChild(parse(xml).getDocumentElement(), null); record != null; record = nextSibling(record)) {
            Map<String, String> fields = fields(record);
            if (record.getTagName().equals("RezQuest_FireTrigger")) {
                // The client's trigger batch (FireTriggerBatcher) comes as an update: an action, not a record.
                fireTrigger(user, arg(record, "TriggerType"), arg(record, "TriggerMessage"));
                continue;
            }
            Map<String, String> stored = table(record.getTagName()).get(parseInt(fields.get("RecordId")));
            if (stored == null) {
                throw new Fault("No " + record.getTagName() + " with RecordId " + fields.get("RecordId") + ".");
            }
            fields.remove("CreatorId");
            stored.putAll(fields);
        }
    }

    /** The records of itemName that meet the conditions, sorted and paged, as CDATA of <Items>. */
    String selectItems(User user, Element args) throws Exception {
        String itemName = arg(args, "itemName");
        Map<String, String> answer = computed(itemName, user);
        if (answer != null) {
            return records(itemName, Collections.singletonList(answer), new ArrayList<String>());
        }
        giveStarters(itemName, user);
        List<Element> conditions = new ArrayList<Element>();
        for (Element c = firstChild(firstChild(args, "propertyConditions"), null); c != null; c = nextSibling(c)) {
            conditions.add(c);
        }
        boolean any = "Or".equals(arg(args, "conditionOperation"));
        for (Element c : conditions) {
            if (itemName.equals("HugoUserInfo") && "AttackingBase".equals(arg(c, "PropertyName"))) {
                // An attacker loads the defender's base (CreatorId): an attack on that player begins.
                battles.put(parseInt(arg(conditions.get(0), "PropertyValue")), System.currentTimeMillis() / 1000);
            }
        }
        List<Map<String, String>> found = new ArrayList<Map<String, String>>();
        LinkedHashMap<Integer, Map<String, String>> table = itemName.equals("HugoUserRanking") ? rankings() : items.get(itemName);
        if (table != null) {
            for (Map<String, String> record : table.values()) {
                if (conditions.isEmpty() && items.containsKey("Starter_" + itemName) && user != null
                        && parseInt(record.get("CreatorId")) != user.id) {
                    // An item each player holds its own copy of (quest logic): the caller's copy.
                    continue;
                }
                Boolean meets = null;
                for (Element c : conditions) {
                    String value = record.get(arg(c, "PropertyName"));
                    // A property the item does not hold (AttackingBase, ValidateEmbassyStorage...)
                    // is an input to the server's own logic, not a filter.
                    if (value == null) {
                        continue;
                    }
                    boolean m = meets(value, arg(c, "Condition"), arg(c, "PropertyValue"));
                    meets = meets == null ? m : any ? meets || m : meets && m;
                }
                if (meets == null || meets) {
                    found.add(record);
                }
            }
        }
        Element sort = firstChild(args, "sortOption");
        if (sort != null) {
            final String by = arg(sort, "SortBy");
            final int order = "DESC".equals(arg(sort, "SortOrder")) ? -1 : 1;
            Collections.sort(found, new Comparator<Map<String, String>>() {
                public int compare(Map<String, String> a, Map<String, String> b) {
                    return order * compareValues(a.get(by), b.get(by));
                }
            });
        }
        Element page = firstChild(args, "pageOption");
        if (page != null && intArg(page, "PageSize") > 0) {
            int size = intArg(page, "PageSize");
            int from = Math.min(found.size(), intArg(page, "Page") * size);
            found = found.subList(from, Math.min(found.size(), from + size));
        }
        List<String> returned = new ArrayList<String>();
        for (Element s = firstChild(firstChild(args, "itemPropertiesReturned"), null); s != null; s = nextSibling(s)) {
            returned.add(s.getTextContent());
        }
        return records(itemName, found, returned);
    }

    /**
     * HugoUserRanking, worked out from the players' HugoUserInfo records: each player's name, side,
     * level, relics, country and alliance, and its rank (Hugo_Rank) by relics, most first.
     */
    LinkedHashMap<Integer, Map<String, String>> rankings() {
        List<Map<String, String>> players = new ArrayList<Map<String, String>>(table("HugoUserInfo").values());
        Collections.sort(players, new Comparator<Map<String, String>>() {
            public int compare(Map<String, String> a, Map<String, String> b) {
                return parseInt(b.get("Hugo_Relics")) - parseInt(a.get("Hugo_Relics"));
            }
        });
        LinkedHashMap<Integer, Map<String, String>> ranks = new LinkedHashMap<Integer, Map<String, String>>();
        for (Map<String, String> player : players) {
            Map<String, String> rank = new LinkedHashMap<String, String>();
            for (String field : new String[] { "Hugo_Faction", "Hugo_Level", "Hugo_Relics", "Hugo_CountryCode", "Hugo_AllianceID", "Hugo_UserName" }) {
                rank.put(field, player.containsKey(field) ? player.get(field) : "0");
            }
            for (User user : users) {
                if (user.id == parseInt(player.get("CreatorId"))) {
                    rank.put("Hugo_UserName", escape(user.name));
                }
            }
            rank.put("Hugo_Rank", String.valueOf(ranks.size() + 1));
            rank.put("RankUserID", player.get("CreatorId"));
            rank.put("RecordId", player.get("RecordId"));
            rank.put("CreatorId", player.get("CreatorId"));
            ranks.put(parseInt(player.get("RecordId")), rank);
        }
        return ranks;
    }

    /**
     * A player who holds no record of itemName gets copies of the seeded Starter_itemName records as
     * its own, as the real server gives a new player a base (a town hall) and a quest state. Not the
     * user record, which the client adds (its Starter_ is applied then).
     */
    void giveStarters(String itemName, User user) {
        LinkedHashMap<Integer, Map<String, String>> starters = items.get("Starter_" + itemName);
        if (starters == null || user == null || itemName.equals("HugoUserInfo")) {
            return;
        }
        if (!mine(itemName, user).isEmpty()) {
            return;
        }
        LinkedHashMap<Integer, Map<String, String>> table = table(itemName);
        for (Map<String, String> starter : starters.values()) {
            Map<String, String> fields = new LinkedHashMap<String, String>(starter);
            int id = nextRecordId++;
            fields.put("RecordId", String.valueOf(id));
            fields.put("CreatorId", String.valueOf(user.id));
            table.put(id, fields);
        }
    }

    /** The records as CDATA of <Items>, each with the returned fields (all when none are named). */
    static String records(String itemName, List<Map<String, String>> found, List<String> returned) {
        if (found.isEmpty()) {
            return "<![CDATA[]]>";
        }
        StringBuilder sb = new StringBuilder("<![CDATA[<Items>");
        for (Map<String, String> record : found) {
            sb.append('<').append(itemName).append('>');
            for (Map.Entry<String, String> field : record.entrySet()) {
                String name = field.getKey();
                if (returned.isEmpty() || returned.contains(name) || name.equals("RecordId") || name.equals("CreatorId")) {
                    sb.append('<').append(name).append('>').append(field.getValue()).append("</").append(name).append('>');
                }
            }
            sb.append("</").append(itemName).append('>');
        }
        return sb.append("</Items>]]>").toString();
    }

    /**
     * The items the server works out for the caller instead of storing them: one record whose out_
     * fields carry the answer (their conditions are inputs, not filters); null for a stored item.
     */
    Map<String, String> computed(String itemName, User user) throws Exception {
        Map<String, String> record = new LinkedHashMap<String, String>();
        if (itemName.equals("Heartbeat")) {
            // The player is active now (MatchHandler refuses an attack within the heartbeat window).
            Map<String, String> info = user == null ? null : userInfo(user.id);
            if (info != null) {
                info.put("Hugo_LastActiveTime", String.valueOf(System.currentTimeMillis() / 1000));
            }
            // Nothing waits for the player and the server stays up.
            for (String count : new String[] { "out_AllianceRequests", "out_BattleLogNotifications",
                    "out_ClanInviteNotifications_Alliance", "out_ClanInviteNotifications_AllianceRequests",
                    "out_ClanInviteNotifications_Coop", "out_CoopDonations" }) {
                record.put(count, "0");
            }
            record.put("out_ServerIsGoingDown", "false");
        } else if (itemName.equals("CheckForOngoingBattle")) {
            // The time left of an attack on the player, 0 when none runs.
            Long began = user == null ? null : battles.get(user.id);
            long left = began == null ? 0 : Math.max(0, began + BATTLE_SECONDS - System.currentTimeMillis() / 1000);
            record.put("out_TimeRemaining", String.valueOf(left));
        } else if (itemName.equals("RezQuest_LoadState")) {
            record.put("out_QuestStateXml", questState(user));
        } else if (itemName.equals("LocateClient")) {
            // Where the caller's address is: a client on loopback is in no country.
            record.put("Hugo_LocationCode", "");
        } else if (itemName.equals("SelectRandomOpponent")) {
            record.put("out_SelectedOpponent", randomOpponent(user));
        } else {
            return null;
        }
        return record;
    }

    /**
     * The player's quest state as base64 of <QuestState>, as the quest server keeps it: the state of
     * each quest of the player's quest logic (RQ_QuestLogic), in the player's RQ_QuestState records,
     * and the trigger listeners its scripts set, in RQ_TriggerListeners. A player without quest state
     * starts every quest: the server runs its InitialiseScript, and the answer has the client run it
     * too (initialise="true").
     */
    String questState(User user) throws Exception {
        giveStarters("RQ_QuestLogic", user);
        boolean start = mine("RQ_QuestState", user).isEmpty();
        for (Element quest = firstChild(questLogic(user), null); start && quest != null; quest = nextSibling(quest)) {
            Map<String, String> state = new LinkedHashMap<String, String>();
            state.put("RQQuestId", arg(quest, "id"));
            state.put("RQQuestState", "0");
            state.put("CreatorId", String.valueOf(user.id));
            table("RQ_QuestState").put(nextRecordId++, state);
            run(user, quest, firstChild(quest, "InitialiseScript"));
        }
        StringBuilder sb = new StringBuilder("<QuestState><QuestStates>");
        for (Map<String, String> state : mine("RQ_QuestState", user)) {
            sb.append("<Quest questId=\"").append(state.get("RQQuestId")).append("\" state=\"").append(state.get("RQQuestState"))
                    .append("\" initialise=\"").append(start).append("\"/>");
        }
        sb.append("</QuestStates><TriggerListeners>");
        for (Map<String, String> l : mine("RQ_TriggerListeners", user)) {
            sb.append("<Listener questId=\"").append(l.get("RQQuestId")).append("\" triggerName=\"").append(escape(l.get("RQTriggerName")))
                    .append("\" conditionset=\"").append(escape(l.get("RQConditionSet"))).append("\"/>");
        }
        sb.append("</TriggerListeners></QuestState>");
        return Base64.getEncoder().encodeToString(sb.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The <root> of the player's quest logic (its QuestDefinitions), or null when it has none. */
    Element questLogic(User user) throws Exception {
        List<Map<String, String>> logic = mine("RQ_QuestLogic", user);
        String data = logic.isEmpty() ? "" : logic.get(0).get("RQQuestData");
        return data.length() == 0 ? null : parse(Base64.getDecoder().decode(data)).getDocumentElement();
    }

    List<Map<String, String>> mine(String itemName, User user) {
        List<Map<String, String>> found = new ArrayList<Map<String, String>>();
        for (Map<String, String> record : table(itemName).values()) {
            if (user != null && parseInt(record.get("CreatorId")) == user.id) {
                found.add(record);
            }
        }
        return found;
    }

    /**
     * A trigger that the player's client fired (it reports those its quests listen to): runs the
     * action set of each quest listening to it whose conditions are met. Only the trigger's message
     * is known here, so only conditions on triggerMessage are checked.
     */
    void fireTrigger(User user, String type, String message) throws Exception {
        for (Map<String, String> l : mine("RQ_TriggerListeners", user)) {
            if (!l.get("RQTriggerName").equals(type) || !table("RQ_TriggerListeners").containsValue(l)) {
                continue;
            }
            for (Element quest = firstChild(questLogic(user), null); quest != null; quest = nextSibling(quest)) {
                Element conditions = named(quest, "ConditionSet", l.get("RQConditionSet"));
                boolean met = arg(quest, "id").equals(l.get("RQQuestId")) && conditions != null;
                for (Element c = firstChild(conditions, null); c != null; c = nextSibling(c)) {
                    met &= !c.getAttribute("var").equals("triggerMessage") || c.getAttribute("value").equals(message);
                }
                if (met) {
                    run(user, quest, named(quest, "ActionSet", l.get("RQConditionSet")));
                }
            }
        }
    }

    /**
     * An advisor message or a tutorial highlight dismissed (AdvisorMessageDismissedEvent,
     * TutorialHighlightDismissedEvent): its parameters, base64 of "<int>quest id</int><string>key</string>",
     * carry a key (base64 of the quest id, the action set and more, joined by tab;tab) that names the
     * action set of the quest the dismissal runs.
     */
    void dismissed(User user, String event, String parameters) throws Exception {
        if (!"AdvisorMessageDismissedEvent".equals(event) && !"TutorialHighlightDismissedEvent".equals(event)) {
            return;
        }
        String params = new String(Base64.getDecoder().decode(parameters), StandardCharsets.ISO_8859_1);
        String key = params.substring(params.indexOf("<string>") + 8, params.indexOf("</string>"));
        String[] parts = new String(Base64.getDecoder().decode(key), StandardCharsets.ISO_8859_1).split("\t;\t");
        for (Element quest = firstChild(questLogic(user), null); quest != null; quest = nextSibling(quest)) {
            if (arg(quest, "id").equals(parts[0])) {
                run(user, quest, named(quest, "ActionSet", parts[1]));
            }
        }
    }

    static Element named(Element quest, String tag, String name) {
        for (Element e = firstChild(quest, tag); e != null; e = nextSibling(e)) {
            if (localName(e).equals(tag) && e.getAttribute("name").equals(name)) {
                return e;
            }
        }
        return null;
    }

    /**
     * Runs the statements of a quest's script that change the player's records: listeners, the quest's
     * state (whose change is itself a trigger) and a reward's resources; the rest (messages, XP, which
     * the client commits) are the client's.
     */
    void run(User user, Element quest, Element script) throws Exception {
        String id = arg(quest, "id");
        for (Element s = firstChild(script, null); s != null; s = nextSibling(s)) {
            String tag = localName(s);
            if (tag.equals("SetTriggerListener") || tag.equals("SetQuestStateListener")) {
                Map<String, String> l = new LinkedHashMap<String, String>();
                l.put("RQQuestId", id);
                l.put("RQTriggerName", tag.equals("SetTriggerListener") ? s.getAttribute("type") : s.getAttribute("id") + ".questStateChange");
                l.put("RQConditionSet", s.getAttribute("conditionset"));
                l.put("CreatorId", String.valueOf(user.id));
                table("RQ_TriggerListeners").put(nextRecordId++, l);
            } else if (tag.equals("RemoveTriggerListener")) {
                for (Map<String, String> l : mine("RQ_TriggerListeners", user)) {
                    if (l.get("RQQuestId").equals(id) && l.get("RQTriggerName").equals(s.getAttribute("type"))
                            && l.get("RQConditionSet").equals(s.getAttribute("conditionset"))) {
                        table("RQ_TriggerListeners").values().remove(l);
                    }
                }
            } else if (tag.equals("SetQuestState")) {
                for (Map<String, String> state : mine("RQ_QuestState", user)) {
                    if (state.get("RQQuestId").equals(id)) {
                        state.put("RQQuestState", String.valueOf(Math.max(0, QUEST_STATES.indexOf(s.getAttribute("state")))));
                    }
                }
                fireTrigger(user, id + ".questStateChange", s.getAttribute("state"));
            } else if (tag.equals("RunRewardSet")) {
                run(user, quest, named(quest, "RewardActionSet", s.getAttribute("rewardset")));
            } else if (tag.equals("ModifyResource")) {
                // The reward's resources are the server's to add (the client only shows them).
                for (Map<String, String> r : table("ResourceField").values()) {
                    if (r.get("ResourceType").equals(s.getAttribute("ResourceType"))) {
                        Map<String, String> info = own("HugoUserInfo", user, 0);
                        addResource(info, r.get("Field"), parseInt(s.getAttribute("Amount")), parseInt(info.get(r.get("Field") + "Max")));
                    }
                }
            }
        }
    }

    /** The quest state codes by name (SetQuestStateAction). */
    static final List<String> QUEST_STATES = Arrays.asList("", "waiting", "visible", "complete", "failed");

    /**
     * The HugoUserInfo record of another player without a shield, picked at random, as base64 of
     * <Items><HugoUserInfo>...</HugoUserInfo></Items>; "NoMatchFound" when there is none. A player
     * who signed in is picked before the seeded bases, which stand in while there is none.
     */
    String randomOpponent(User user) {
        List<Map<String, String>> others = new ArrayList<Map<String, String>>();
        List<Map<String, String>> players = new ArrayList<Map<String, String>>();
        LinkedHashMap<Integer, Map<String, String>> table = items.get("HugoUserInfo");
        if (table != null) {
            for (Map<String, String> record : table.values()) {
                // A shielded player is not attacked.
                if ((user == null || parseInt(record.get("CreatorId")) != user.id)
                        && parseInt(record.get("Hugo_ShieldExpiryTime")) <= System.currentTimeMillis() / 1000) {
                    others.add(record);
                    for (User u : users) {
                        if (u.id == parseInt(record.get("CreatorId"))) {
                            players.add(record);
                        }
                    }
                }
            }
        }
        if (!players.isEmpty()) {
            others = players;
        }
        if (others.isEmpty()) {
            return "NoMatchFound";
        }
        String xml = records("HugoUserInfo", Collections.singletonList(others.get(random.nextInt(others.size()))), new ArrayList<String>());
        xml = xml.substring("<![CDATA[".length(), xml.length() - "]]>".length());
        return Base64.getEncoder().encodeToString(xml.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Compares the stored value with the condition's value: numbers as numbers, else as text.
     */
    static boolean meets(String value, String condition, String operand) throws Fault {
        if (value == null) {
            return false;
        }
        int c = compareValues(value, operand);
        if (condition.equals("Equal")) {
            return c == 0;
        }
        if (condition.equals("NotEqual")) {
            return c != 0;
        }
        if (condition.equals("GreaterThan")) {
            return c > 0;
        }
        if (condition.equals("GreaterThanOrEqual")) {
            return c >= 0;
        }
        if (condition.equals("LessThan")) {
            return c < 0;
        }
        if (condition.equals("LessThanOrEqual")) {
            return c <= 0;
        }
        if (condition.equals("Like")) {
            // SQL's LIKE: % any run of characters, _ any one character.
            StringBuilder regex = new StringBuilder();
            for (char ch : operand.toCharArray()) {
                regex.append(ch == '%' ? ".*" : ch == '_' ? "." : Pattern.quote(String.valueOf(ch)));
            }
            return Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(value).matches();
        }
        throw new Fault("Unknown condition " + condition + ".");
    }

    static int compareValues(String a, String b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        try {
            return Long.compare(Long.parseLong(a.trim()), Long.parseLong(b.trim()));
        } catch (NumberFormatException e) {
            return a.compareTo(b);
        }
    }

    LinkedHashMap<Integer, Map<String, String>> table(String itemName) {
        LinkedHashMap<Integer, Map<String, String>> table = items.get(itemName);
        if (table == null) {
            table = new LinkedHashMap<Integer, Map<String, String>>();
            items.put(itemName, table);
        }
        return table;
    }

    /** A record's fields in order, each as its inner XML (text escaped, nested elements kept). */
    static Map<String, String> fields(Element record) throws Exception {
        Map<String, String> fields = new LinkedHashMap<String, String>();
        for (Element field = firstChild(record, null); field != null; field = nextSibling(field)) {
            fields.put(field.getTagName(), innerXml(field));
        }
        return fields;
    }

    static String innerXml(Element element) throws Exception {
        if (firstChild(element, null) == null) {
            return escape(element.getTextContent());
        }
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        StringWriter out = new StringWriter();
        for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
            t.transform(new DOMSource(n), new StreamResult(out));
        }
        return out.toString();
    }

    User session(Element args) throws Fault {
        String id = arg(args, "sessionId");
        User user = sessions.get(id != null ? id : arg(args, "sessionID"));
        if (user == null) {
            throw new Fault("Not signed in: unknown session.");
        }
        return user;
    }

    User findUser(int type, String identifier) {
        for (User user : users) {
            List<String> ids = user.identifiers.get(type);
            if (ids != null && ids.contains(identifier)) {
                return user;
            }
        }
        return null;
    }

    static List<String> identifiersOf(User user, int type) {
        List<String> ids = user.identifiers.get(type);
        if (ids == null) {
            ids = new ArrayList<String>();
            user.identifiers.put(type, ids);
        }
        return ids;
    }

    /** The text of the child element with that local name, or null when absent. */
    static String arg(Element parent, String name) {
        Element e = firstChild(parent, name);
        return e == null ? null : e.getTextContent();
    }

    /** A missing int argument is 0, as the client leaves zeros out. */
    static int intArg(Element parent, String name) {
        return parseInt(arg(parent, name));
    }

    static int parseInt(String s) {
        return s == null || s.trim().length() == 0 ? 0 : Integer.parseInt(s.trim());
    }

    /** The first child element, of that local name when name is not null. */
    static Element firstChild(Element parent, String name) {
        if (parent == null) {
            return null;
        }
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (name == null || name.equals(localName(n)))) {
                return (Element) n;
            }
        }
        return null;
    }

    static Element nextSibling(Element e) {
        for (Node n = e.getNextSibling(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                return (Element) n;
            }
        }
        return null;
    }

    static String localName(Node n) {
        return n.getLocalName() != null ? n.getLocalName() : n.getNodeName();
    }

    static Document parse(String xml) throws Exception {
        return parse(xml.getBytes(StandardCharsets.UTF_8));
    }

    static Document parse(byte[] xml) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        DocumentBuilder builder = factory.newDocumentBuilder();
        // Errors are thrown (and answered as a fault), not printed.
        builder.setErrorHandler(new DefaultHandler());
        return builder.parse(new ByteArrayInputStream(xml));
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] temp = new byte[65536];
        int read;
        while ((read = in.read(temp)) > 0) {
            buf.write(temp, 0, read);
        }
        return buf.toByteArray();
    }

    static String escape(String s) {
        if (s == null) {
            return "";
        }
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}

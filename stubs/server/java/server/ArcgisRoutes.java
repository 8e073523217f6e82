package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Replacement for the ArcGIS Server map services the map reads (ArcGIS REST, Esri JSON):
 * {@code /arcgis/rest/services/[folder/]<service>/MapServer} describes a service's layers and
 * {@code .../MapServer/<layer>/query} answers a query over the layer's features in
 * stubs/server/data/arcgis.json: a where clause (FIELD = 'v', &lt;&gt;, like with % and _, and,
 * or, parentheses, constants such as 1=1), an envelope geometry with spatialRel Intersects or
 * Crosses, outFields and returnGeometry. Coordinates are WKID 4490 longitude/latitude.
 */
final class ArcgisRoutes {

    private static JsonObject services;

    private ArcgisRoutes() {
    }

    static void register() {
        ReplacementServer.route("/arcgis/rest/services/", ArcgisRoutes::handle);
    }

    private static synchronized JsonObject services() {
        if (services == null) {
            services = ReplacementServer.data("arcgis.json").getAsJsonObject();
        }
        return services;
    }

    private static Object handle(ReplacementServer.Request request) {
        String[] segments = request.path.split("/");
        int mapServer = -1;
        for (int i = 0; i < segments.length; i++) {
            if (segments[i].equals("MapServer")) {
                mapServer = i;
            }
        }
        // Only the path segment before MapServer picks the service, so any folder in the path is
        // ignored, unlike ArcGIS Server, where services in different folders are distinct. Other
        // MapServer operations such as export, identify or find reach the layer lookup below and
        // answer Layer not found, while ArcGIS Server carries them out.
        JsonObject service = mapServer > 0 && services().has(segments[mapServer - 1])
                ? services().getAsJsonObject(segments[mapServer - 1]) : null;
        if (service == null) {
            return error(404, "Service not found");
        }
        JsonArray layers = service.getAsJsonArray("layers");
        if (mapServer == segments.length - 1) {
            JsonArray description = new JsonArray();
            for (JsonElement layer : layers) {
                description.add(describe(layer.getAsJsonObject()));
            }
            // The service description holds only the layers here. ArcGIS Server's MapServer
            // resource also reports the service's spatial reference, extents and other properties,
            // and it answers in HTML unless f=json is given, a parameter this stub never reads.
            JsonObject answer = new JsonObject();
            answer.add("layers", description);
            return answer;
        }
        JsonObject layer = null;
        for (JsonElement candidate : layers) {
            if (candidate.getAsJsonObject().get("id").getAsString().equals(segments[mapServer + 1])) {
                layer = candidate.getAsJsonObject();
            }
        }
        if (layer == null) {
            return error(404, "Layer not found");
        }
        if (mapServer + 2 < segments.length && segments[mapServer + 2].equals("query")) {
            try {
                return query(layer, request);
            } catch (IllegalArgumentException e) {
                return error(400, e.getMessage());
            }
        }
        return describe(layer);
    }

    private static JsonObject describe(JsonObject layer) {
        JsonObject description = new JsonObject();
        description.add("id", layer.get("id"));
        description.add("name", layer.get("name"));
        description.add("geometryType", layer.get("geometryType"));
        // defaultVisibility is always true, and fields, extent and drawing info are left out,
        // whereas ArcGIS Server reports each layer's own visibility and field list.
        description.addProperty("defaultVisibility", true);
        return description;
    }

    private static Map<String, Object> error(int code, String message) {
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("code", code);
        error.put("message", message);
        error.put("details", new ArrayList<String>());
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("error", error);
        return answer;
    }

    private static JsonObject query(JsonObject layer, ReplacementServer.Request request) {
        Where where = new Where(request.get("where").isEmpty() ? "1=1" : request.get("where"));
        // geometryType, inSR and outSR are never read: the geometry is always taken as an envelope
        // in the data's coordinates. ArcGIS Server also accepts point, polyline and polygon
        // geometries and projects between spatial references.
        double[] envelope = envelope(request.get("geometry"));
        String relation = request.get("spatialRel").isEmpty() ? "esriSpatialRelIntersects" : request.get("spatialRel");
        // Only Intersects and Crosses are read. ArcGIS Server also accepts Contains, Within,
        // Touches, Overlaps, EnvelopeIntersects, IndexIntersects and Relation, which this stub
        // refuses with a 400 error.
        if (!relation.equals("esriSpatialRelIntersects") && !relation.equals("esriSpatialRelCrosses")) {
            throw new IllegalArgumentException("Unsupported spatialRel " + relation);
        }
        String outFields = request.get("outFields").trim();
        boolean returnGeometry = !request.get("returnGeometry").equalsIgnoreCase("false");
        JsonArray features = new JsonArray();
        JsonArray all = layer.getAsJsonArray("features");
        // Every matching feature comes back at once: there is no maxRecordCount cap,
        // exceededTransferLimit flag or resultOffset/resultRecordCount paging as in ArcGIS Server.
        for (int i = 0; i < all.size(); i++) {
            JsonObject feature = all.get(i).getAsJsonObject();
            JsonObject attributes = feature.getAsJsonObject("attributes").deepCopy();
            // OBJECTID is always the feature's 1-based position in the layer and replaces any
            // stored value, while ArcGIS Server reports the object id kept with each feature.
            attributes.addProperty("OBJECTID", i + 1);
            JsonObject geometry = feature.getAsJsonObject("geometry");
            if (!where.matches(attributes)) {
                continue;
            }
            if (envelope != null && !(relation.equals("esriSpatialRelCrosses")
                    ? Shapes.crosses(geometry, envelope) : Shapes.intersects(geometry, envelope))) {
                continue;
            }
            JsonObject out = new JsonObject();
            out.add("attributes", pick(attributes, outFields));
            if (returnGeometry) {
                out.add("geometry", geometry);
            }
            features.add(out);
        }
        JsonObject answer = new JsonObject();
        answer.add("geometryType", layer.get("geometryType"));
        JsonObject spatialReference = new JsonObject();
        // The spatial reference is fixed at 4490 whatever outSR asks. The answer also leaves out
        // the fields and objectIdFieldName members that ArcGIS Server's query answers carry.
        spatialReference.addProperty("wkid", 4490);
        answer.add("spatialReference", spatialReference);
        answer.add("features", features);
        return answer;
    }

    private static JsonObject pick(JsonObject attributes, String outFields) {
        if (outFields.equals("*")) {
            return attributes;
        }
        JsonObject picked = new JsonObject();
        for (String field : outFields.split(",")) {
            String name = Where.field(attributes, field.trim());
            if (name != null) {
                picked.add(name, attributes.get(name));
            }
        }
        return picked;
    }

    /** The query envelope {xmin, ymin, xmax, ymax} from Esri JSON or "xmin,ymin,xmax,ymax"; null without one. */
    private static double[] envelope(String geometry) {
        if (geometry.trim().isEmpty()) {
            return null;
        }
        try {
            if (!geometry.trim().startsWith("{")) {
                String[] parts = geometry.split(",");
                return new double[] {Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()),
                        Double.parseDouble(parts[2].trim()), Double.parseDouble(parts[3].trim())};
            }
            JsonObject json = JsonParser.parseString(geometry).getAsJsonObject();
            return new double[] {json.get("xmin").getAsDouble(), json.get("ymin").getAsDouble(),
                    json.get("xmax").getAsDouble(), json.get("ymax").getAsDouble()};
        } catch (RuntimeException e) {
            throw new IllegalArgumentException("Invalid geometry " + geometry);
        }
    }

    /** Envelope tests for Esri JSON points, polylines (paths) and polygons (rings). */
    static final class Shapes {

        private Shapes() {
        }

        static boolean intersects(JsonObject geometry, double[] box) {
            if (geometry.has("x")) {
                return inside(geometry.get("x").getAsDouble(), geometry.get("y").getAsDouble(), box);
            }
            if (geometry.has("paths")) {
                return anySegment(geometry.getAsJsonArray("paths"), box);
            }
            JsonArray rings = geometry.getAsJsonArray("rings");
            return anySegment(rings, box) || contains(rings, (box[0] + box[2]) / 2, (box[1] + box[3]) / 2);
        }

        /** A line crosses the envelope when it runs through it and also lies partly outside. */
        static boolean crosses(JsonObject geometry, double[] box) {
            if (!geometry.has("paths") || !anySegment(geometry.getAsJsonArray("paths"), box)) {
                return false;
            }
            for (JsonElement path : geometry.getAsJsonArray("paths")) {
                for (JsonElement vertex : path.getAsJsonArray()) {
                    if (!inside(vertex.getAsJsonArray().get(0).getAsDouble(), vertex.getAsJsonArray().get(1).getAsDouble(), box)) {
                        return true;
                    }
                }
            }
            return false;
        }

        private static boolean inside(double x, double y, double[] box) {
            return x >= box[0] && x <= box[2] && y >= box[1] && y <= box[3];
        }

        private static boolean anySegment(JsonArray parts, double[] box) {
            for (JsonElement part : parts) {
                JsonArray vertices = part.getAsJsonArray();
                for (int i = 0; i < vertices.size(); i++) {
                    JsonArray a = vertices.get(i).getAsJsonArray();
                    JsonArray b = vertices.get(Math.min(i + 1, vertices.size() - 1)).getAsJsonArray();
                    if (segment(a.get(0).getAsDouble(), a.get(1).getAsDouble(), b.get(0).getAsDouble(), b.get(1).getAsDouble(), box)) {
                        return true;
                    }
                }
            }
            return false;
        }

        /** Liang-Barsky: whether the segment keeps a piece inside the box. */
        private static boolean segment(double x0, double y0, double x1, double y1, double[] box) {
            double dx = x1 - x0;
            double dy = y1 - y0;
            double[] p = {-dx, dx, -dy, dy};
            double[] q = {x0 - box[0], box[2] - x0, y0 - box[1], box[3] - y0};
            double enter = 0;
            double leave = 1;
            for (int i = 0; i < 4; i++) {
                if (p[i] == 0) {
                    if (q[i] < 0) {
                        return false;
                    }
                } else {
                    double t = q[i] / p[i];
                    if (p[i] < 0) {
                        enter = Math.max(enter, t);
                    } else {
                        leave = Math.min(leave, t);
                    }
                }
            }
            return enter <= leave;
        }

        /** Even-odd rule over all rings. */
        private static boolean contains(JsonArray rings, double x, double y) {
            boolean in = false;
            for (JsonElement ring : rings) {
                JsonArray vertices = ring.getAsJsonArray();
                for (int i = 0, j = vertices.size() - 1; i < vertices.size(); j = i++) {
                    double xi = vertices.get(i).getAsJsonArray().get(0).getAsDouble();
                    double yi = vertices.get(i).getAsJsonArray().get(1).getAsDouble();
                    double xj = vertices.get(j).getAsJsonArray().get(0).getAsDouble();
                    double yj = vertices.get(j).getAsJsonArray().get(1).getAsDouble();
                    if ((yi > y) != (yj > y) && x < (xj - xi) * (y - yi) / (yj - yi) + xi) {
                        in = !in;
                    }
                }
            }
            return in;
        }
    }

    /**
     * A where clause: comparisons (=, &lt;&gt;, !=) and [not] like between fields and string or
     * number constants, joined by and / or / not and parentheses. Field names are matched without
     * regard to case; an unknown field is an error.
     */
    static final class Where {

        private interface Node {
            boolean test(JsonObject attributes);
        }

        private final List<String> tokens = new ArrayList<>();
        private final Node root;
        private int next;

        Where(String clause) {
            java.util.regex.Matcher m = Pattern.compile(
                    "\\s*(?:('(?:[^']|'')*')|(-?\\d+(?:\\.\\d+)?)|(<>|!=|<=|>=|=|<|>|\\(|\\))|([\\p{L}_][\\p{L}\\p{N}_.]*))")
                    .matcher(clause);
            int at = 0;
            while (at < clause.length() && m.find(at) && m.start() == at) {
                tokens.add(m.group().trim());
                at = m.end();
            }
            if (!clause.substring(at).trim().isEmpty()) {
                throw new IllegalArgumentException("Invalid where clause: " + clause);
            }
            root = or();
            if (next != tokens.size()) {
                throw new IllegalArgumentException("Invalid where clause: " + clause);
            }
        }

        boolean matches(JsonObject attributes) {
            return root.test(attributes);
        }

        /** The attribute's name as stored, found without regard to case; null if absent. */
        static String field(JsonObject attributes, String name) {
            for (String key : attributes.keySet()) {
                if (key.equalsIgnoreCase(name)) {
                    return key;
                }
            }
            return null;
        }

        private String peek() {
            return next < tokens.size() ? tokens.get(next) : "";
        }

        private boolean accept(String keyword) {
            if (peek().equalsIgnoreCase(keyword)) {
                next++;
                return true;
            }
            return false;
        }

        private String take() {
            if (next >= tokens.size()) {
                throw new IllegalArgumentException("Incomplete where clause");
            }
            return tokens.get(next++);
        }

        private Node or() {
            final Node left = and();
            if (!accept("or")) {
                return left;
            }
            final Node right = or();
            return attributes -> left.test(attributes) || right.test(attributes);
        }

        private Node and() {
            final Node left = not();
            if (!accept("and")) {
                return left;
            }
            final Node right = and();
            return attributes -> left.test(attributes) && right.test(attributes);
        }

        private Node not() {
            if (accept("not")) {
                final Node inner = not();
                return attributes -> !inner.test(attributes);
            }
            if (accept("(")) {
                Node inner = or();
                if (!accept(")")) {
                    throw new IllegalArgumentException("Missing )");
                }
                return inner;
            }
            return comparison();
        }

        private Node comparison() {
            final String left = operand(take());
            final boolean negated = accept("not");
            String operator = take().toLowerCase(Locale.ROOT);
            final String right = operand(take());
            if (operator.equals("like")) {
                return attributes -> {
                    Object value = value(left, attributes);
                    Object pattern = value(right, attributes);
                    return value != null && pattern != null && like(text(value), text(pattern)) != negated;
                };
            }
            if (negated) {
                throw new IllegalArgumentException("Unexpected not before " + operator);
            }
            final boolean equal;
            if (operator.equals("=")) {
                equal = true;
            } else if (operator.equals("<>") || operator.equals("!=")) {
                equal = false;
            } else {
                // Only =, <> and != compare. <, >, <= and >= are tokenized but refused here, and
                // IN, BETWEEN and IS NULL fail to parse; ArcGIS Server's SQL where clauses accept
                // all of them.
                throw new IllegalArgumentException("Unsupported operator " + operator);
            }
            return attributes -> {
                Object a = value(left, attributes);
                Object b = value(right, attributes);
                return a != null && b != null && same(a, b) == equal;
            };
        }

        /** A quoted constant stays quoted, a number stays as written, a field must be a name. */
        private String operand(String token) {
            if (token.startsWith("'") || Character.isDigit(token.charAt(0)) || token.startsWith("-")) {
                return token;
            }
            if (!Character.isLetter(token.charAt(0)) && token.charAt(0) != '_') {
                throw new IllegalArgumentException("Unexpected " + token);
            }
            return "@" + token;
        }

        /** A text constant or field gives a String, a number constant or field a Double; null for no value. */
        private static Object value(String operand, JsonObject attributes) {
            if (operand.startsWith("'")) {
                return operand.substring(1, operand.length() - 1).replace("''", "'");
            }
            if (!operand.startsWith("@")) {
                return Double.valueOf(operand);
            }
            String name = field(attributes, operand.substring(1));
            if (name == null) {
                throw new IllegalArgumentException("Invalid field " + operand.substring(1));
            }
            JsonElement value = attributes.get(name);
            if (value == null || value.isJsonNull()) {
                return null;
            }
            JsonPrimitive primitive = value.getAsJsonPrimitive();
            return primitive.isNumber() ? primitive.getAsDouble() : primitive.getAsString();
        }

        private static String text(Object value) {
            if (value instanceof Double) {
                double number = (Double) value;
                return number == Math.rint(number) ? String.valueOf((long) number) : String.valueOf(number);
            }
            return (String) value;
        }

        /** Two texts compare as text; a number compares by value, with the other side read as a number. */
        private static boolean same(Object a, Object b) {
            if (a instanceof String && b instanceof String) {
                return a.equals(b);
            }
            try {
                return Double.parseDouble(text(a)) == Double.parseDouble(text(b));
            } catch (NumberFormatException e) {
                return false;
            }
        }

        private static boolean like(String value, String pattern) {
            StringBuilder regex = new StringBuilder();
            for (char c : pattern.toCharArray()) {
                if (c == '%') {
                    regex.append(".*");
                } else if (c == '_') {
                    regex.append('.');
                } else {
                    regex.append(Pattern.quote(String.valueOf(c)));
                }
            }
            return Pattern.compile(regex.toString(), Pattern.DOTALL).matcher(value).matches();
        }
    }
}

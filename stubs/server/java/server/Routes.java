package server;

/** Every part of the replacement server registers its routes here. */
final class Routes {

    private Routes() {
    }

    static void registerAll() {
        ArcgisRoutes.register();
        WeatherRoutes.register();
        KhpjRoutes.register();
        PatrolRoutes.register();
        JyjlRoutes.register();
        VideoRoutes.register();
        PersonRoutes.register();
        MapRoutes.register();
    }
}

/*
 * Stand-in for the Google Places nearby search web API (maps.googleapis.com), which can't be
 * reached from here. It searches the places in places.json (format described at its top):
 *   GET /maps/api/place/nearbysearch/json?location=lat,lng&radius=m&type=t&key=k
 *   -> {"html_attributions": [], "status": "OK" | "ZERO_RESULTS",
 *       "results": [{"name", "vicinity", "types", "place_id", "geometry": {"location": {"lat", "lng"}}}]}
 * Only places of the type (when given) within radius metres (at most 50000) of location, nearest
 * first, at most 20. Without key: REQUEST_DENIED; without location or radius: INVALID_REQUEST.
 * Env: PLACES_PORT (8087), PLACES_FILE.
 */
const http = require('http');
const url = require('url');
const fs = require('fs');
const path = require('path');

const port = Number(process.env.PLACES_PORT || 8087);
const placesFile = process.env.PLACES_FILE || path.join(__dirname, 'places.json');

/** Great-circle distance in metres. */
function distance(lat1, lng1, lat2, lng2) {
    const rad = Math.PI / 180;
    const a = Math.pow(Math.sin((lat2 - lat1) * rad / 2), 2)
        + Math.cos(lat1 * rad) * Math.cos(lat2 * rad) * Math.pow(Math.sin((lng2 - lng1) * rad / 2), 2);
    return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
}

function search(q) {
    if (!q.get('key')) return { status: 'REQUEST_DENIED', error_message: 'You must use an API key.' };
    const loc = (q.get('location') || '').split(',').map(Number);
    const radius = Math.min(Number(q.get('radius')), 50000);
    if (loc.length !== 2 || loc.some(isNaN) || !(radius > 0)) {
        return { status: 'INVALID_REQUEST', error_message: 'location and radius are required.' };
    }
    const type = q.get('type');
    const results = JSON.parse(fs.readFileSync(placesFile, 'utf8')).places
        .map((p, i) => ({ p: p, i: i, d: distance(loc[0], loc[1], p.lat, p.lng) }))
        .filter(x => x.d <= radius && (!type || x.p.types.includes(type)))
        .sort((a, b) => a.d - b.d)
        .slice(0, 20)
        .map(x => ({
            name: x.p.name, vicinity: x.p.vicinity, types: x.p.types, place_id: 'place-' + (x.i + 1),
            geometry: { location: { lat: x.p.lat, lng: x.p.lng } }
        }));
    return { status: results.length ? 'OK' : 'ZERO_RESULTS', results: results };
}

http.createServer((req, res) => {
    const u = new url.URL(req.url, 'http://localhost');
    console.log(new Date().toISOString(), req.method, req.url);
    let code = 200, body;
    if (u.pathname.replace(/\/$/, '') !== '/maps/api/place/nearbysearch/json') {
        code = 404;
        body = { status: 'NOT_FOUND', error_message: 'Only the nearby search is here.' };
    } else {
        body = search(u.searchParams);
    }
    res.writeHead(code, { 'Content-Type': 'application/json; charset=UTF-8' });
    res.end(JSON.stringify(Object.assign({ html_attributions: [] }, body, { results: body.results || [] }), null, 1));
}).listen(port, '127.0.0.1', () => console.log('places stand-in on http://127.0.0.1:' + port));

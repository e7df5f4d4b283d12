/*
 * Stand-in for the vehicle tracking SOAP 1.1 web service (Service.asmx on www.tracking.example,
 * service.example, webservice.example; namespace http://www.tracking-service.example/Fleet/WS/),
 * which can't be reached from here. It answers the three operations com.dev.myinteligentcar.api.Service
 * calls, from the device points in points.json (format described at its top):
 *   getData()                      every point
 *   getDataDevice(vno)             the points of device vno
 *   getDataDeviceDT(vno, d1, d2)   the points of device vno with d1 <= msgDateTime <= d2
 * Dates are local "yyyy-MM-ddTHH:mm:ss" (com.dev.myinteligentcar.Utils). The reply is a .NET DataSet
 * diffgram in <method>Result: xs:schema, then diffgr:diffgram/NewDataSet/Table rows (Latitude,
 * Longitude, assetMobileNumber, deviceStatus, speed, msgDateTime) in time order; with no rows
 * the diffgram is empty, as .NET writes it. Env: TRACKING_PORT (8086), TRACKING_POINTS (file).
 */
const http = require('http');
const fs = require('fs');
const path = require('path');

const port = Number(process.env.TRACKING_PORT || 8086);
const pointsFile = process.env.TRACKING_POINTS || path.join(__dirname, 'points.json');
const NS = 'http://www.tracking-service.example/Fleet/WS/';
const COLUMNS = ['Latitude', 'Longitude', 'assetMobileNumber', 'deviceStatus', 'speed', 'msgDateTime'];

function pad(n) {
    return String(n).padStart(2, '0');
}

/** The point's day (days from today) and time of day as a local yyyy-MM-ddTHH:mm:ss. */
function dateOf(p) {
    const d = new Date();
    d.setDate(d.getDate() + (p.day || 0));
    return d.getFullYear() + '-' + pad(d.getMonth() + 1) + '-' + pad(d.getDate()) + 'T' + p.time;
}

/** All rows, read anew on each call (so the file can change under a running server), oldest first. */
function rows() {
    return JSON.parse(fs.readFileSync(pointsFile, 'utf8')).points.map(p => ({
        Latitude: p.lat, Longitude: p.lng, assetMobileNumber: p.device, deviceStatus: p.status,
        speed: p.speed, msgDateTime: dateOf(p)
    })).sort((a, b) => a.msgDateTime < b.msgDateTime ? -1 : a.msgDateTime > b.msgDateTime ? 1 : 0);
}

function escape(s) {
    return String(s).replace(/&/g, '&amp;').replace(/</g, '&lt;').replace(/>/g, '&gt;');
}

function unescape(s) {
    return s.replace(/&lt;/g, '<').replace(/&gt;/g, '>').replace(/&quot;/g, '"').replace(/&apos;/g, "'").replace(/&amp;/g, '&');
}

/** The text of the request parameter name (any namespace prefix), or null when absent. */
function param(xml, name) {
    const m = new RegExp('<(?:[\\w.-]+:)?' + name + '(?:\\s[^>]*)?(?:/>|>([^<]*)</(?:[\\w.-]+:)?' + name + '>)').exec(xml);
    return m ? unescape(m[1] || '').trim() : null;
}

/** Dates compare as text: both are yyyy-MM-ddTHH:mm:ss (seconds may be missing in the request). */
function normal(d) {
    return d.length === 16 ? d + ':00' : d.substring(0, 19);
}

function select(method, xml) {
    const vno = param(xml, 'vno');
    let list = rows();
    if (method === 'getData') return list;
    list = list.filter(r => r.assetMobileNumber === vno);
    if (method === 'getDataDevice') return list;
    const d1 = normal(param(xml, 'd1') || ''), d2 = normal(param(xml, 'd2') || '');
    return list.filter(r => r.msgDateTime >= d1 && r.msgDateTime <= d2);
}

const SCHEMA = '<xs:schema id="NewDataSet" xmlns="" xmlns:xs="http://www.w3.org/2001/XMLSchema" xmlns:msdata="urn:schemas-microsoft-com:xml-msdata">'
    + '<xs:element name="NewDataSet" msdata:IsDataSet="true" msdata:UseCurrentLocale="true"><xs:complexType>'
    + '<xs:choice minOccurs="0" maxOccurs="unbounded"><xs:element name="Table"><xs:complexType><xs:sequence>'
    + COLUMNS.map(c => '<xs:element name="' + c + '" type="xs:string" minOccurs="0" />').join('')
    + '</xs:sequence></xs:complexType></xs:element></xs:choice></xs:complexType></xs:element></xs:schema>';

function envelope(body) {
    return '<?xml version="1.0" encoding="utf-8"?>\n'
        + '<soap:Envelope xmlns:soap="http://schemas.xmlsoap.org/soap/envelope/" xmlns:xsi="http://www.w3.org/2001/XMLSchema-instance" xmlns:xsd="http://www.w3.org/2001/XMLSchema">'
        + '<soap:Body>' + body + '</soap:Body></soap:Envelope>';
}

function result(method, list) {
    const diffgram = '<diffgr:diffgram xmlns:msdata="urn:schemas-microsoft-com:xml-msdata" xmlns:diffgr="urn:schemas-microsoft-com:xml-diffgram-v1">'
        + (list.length === 0 ? '' : '<NewDataSet xmlns="">' + list.map((r, i) =>
            '<Table diffgr:id="Table' + (i + 1) + '" msdata:rowOrder="' + i + '">'
            + COLUMNS.map(c => '<' + c + '>' + escape(r[c]) + '</' + c + '>').join('') + '</Table>').join('')
            + '</NewDataSet>')
        + '</diffgr:diffgram>';
    return envelope('<' + method + 'Response xmlns="' + NS + '"><' + method + 'Result>' + SCHEMA + diffgram
        + '</' + method + 'Result></' + method + 'Response>');
}

function fault(code, text) {
    return envelope('<soap:Fault><faultcode>soap:' + code + '</faultcode><faultstring>' + escape(text) + '</faultstring></soap:Fault>');
}

http.createServer((req, res) => {
    const chunks = [];
    req.on('data', c => chunks.push(c));
    req.on('end', () => {
        const xml = Buffer.concat(chunks).toString('utf8');
        const action = (req.headers['soapaction'] || '').replace(/"/g, '');
        const named = /<(?:[\w.-]+:)?(getDataDeviceDT|getDataDevice|getData)[\s>\/]/.exec(xml); // when SOAPAction is empty
        const method = action ? action.substring(action.lastIndexOf('/') + 1) : named ? named[1] : '';
        console.log(new Date().toISOString(), req.method, req.url, method, param(xml, 'vno'), param(xml, 'd1'), param(xml, 'd2'));
        let code = 200, out;
        if (req.method !== 'POST' || !['getData', 'getDataDevice', 'getDataDeviceDT'].includes(method)) {
            code = 500;
            out = fault('Client', 'Server did not recognize the value of HTTP Header SOAPAction: ' + action + '.');
        } else {
            try {
                out = result(method, select(method, xml));
            } catch (e) {
                code = 500;
                out = fault('Server', e.message);
            }
        }
        res.writeHead(code, { 'Content-Type': 'text/xml; charset=utf-8' });
        res.end(out);
    });
}).listen(port, '127.0.0.1', () => console.log('tracking stand-in on http://127.0.0.1:' + port));

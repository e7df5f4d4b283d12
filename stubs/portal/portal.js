/*
 * Stand-in for the insurer's REST portal (the hosts platform.example, api.policy-portal.example,
 * platform.policyhub.example, platform.insurer.example, platform.claims.example,
 * platform.provider.example, api.example), which can't be reached from here.
 * It does the work for real, from what it holds (no canned answers):
 *   GET  getWebProductCounter          -> [{counterid, quotecount, proposalcount, mealscount, creationDate}]
 *        quotecount = PA quote requests held, proposalcount = renewals + claims + policy requests,
 *        mealscount = registered users (customers serviced)
 *   POST MobileUserRegister            {userName, firstName, userMobilenumber, userEmail, userPincode, ...}
 *        stores the user; the password is the mobile number (the sign-up screen's rule); each user
 *        gets a tracking device id from PORTAL_DEVICES in turn -> {errorcode, errorstatus, user}
 *   POST UserLogin                     {mobilenumber, password} -> {errorcode, errorstatus, user}
 *   POST ChangePassword                {mobilenumber, oldpassword, newpassword}
 *   POST ForgotPassword                {mobilenumber}: the password goes back to the mobile number
 *   POST PolicyRequest                 {userId, mobilenumber, policyno, details, requesttype: changes|cancel}
 *   POST RequestInformationhealthPAcreate, SaveClaimDetails, SaveRenewalDetails,
 *        MobileServiceProviderAll      store the body as it came
 *   GET  /_store                       everything held (for tests)
 * Every reply to a POST is {errorcode: "0" | "1", errorstatus: text} (+ user / requestId);
 * routing is on the last path segment. Data lives in memory, and in the JSON file PORTAL_DATA if set.
 * Env: PORTAL_PORT (8085), PORTAL_DEVICES ("DEV001,DEV002", the devices of tracking/points.json), PORTAL_DATA.
 */
const http = require('http');
const url = require('url');
const fs = require('fs');

const port = Number(process.env.PORTAL_PORT || 8085);
const devices = (process.env.PORTAL_DEVICES || 'DEV001,DEV002').split(',');
const dataFile = process.env.PORTAL_DATA;

let store = {
    createdAt: new Date().toISOString(), users: [], paRequests: [], claims: [], renewals: [],
    serviceProviders: [], policyRequests: []
};
if (dataFile && fs.existsSync(dataFile)) store = JSON.parse(fs.readFileSync(dataFile, 'utf8'));

function save() {
    if (dataFile) fs.writeFileSync(dataFile, JSON.stringify(store, null, 1));
}

function text(v) {
    return v === undefined || v === null ? '' : String(v).trim();
}

function ok(status, extra) {
    return Object.assign({ errorcode: '0', errorstatus: status }, extra);
}

function fail(status) {
    return { errorcode: '1', errorstatus: status };
}

function findUser(mobile) {
    return store.users.find(u => u.userMobilenumber === text(mobile));
}

/** The user as the app reads it: everything but the password. */
function publicUser(u) {
    const copy = Object.assign({}, u);
    delete copy.password;
    return copy;
}

/** Keeps a copy of what came, with when it came and a request id. */
function keep(list, prefix, body) {
    const record = Object.assign({ requestId: prefix + (list.length + 1), receivedAt: new Date().toISOString() }, body);
    list.push(record);
    save();
    return record;
}

const posts = {
    MobileUserRegister(b) {
        const mobile = text(b.userMobilenumber);
        if (!mobile || !text(b.userName) || !text(b.userEmail)) return fail('Name, mobile number and email are required');
        if (findUser(mobile)) return fail('This mobile number is already registered, please sign in');
        const n = store.users.length + 1;
        const user = {
            userId: String(1000 + n), userseqnumber: String(n), userName: text(b.userName),
            firstName: text(b.firstName) || text(b.userName), userMobilenumber: mobile,
            userEmail: text(b.userEmail), userPincode: text(b.userPincode),
            deviceId: devices[(n - 1) % devices.length], password: mobile, registeredAt: new Date().toISOString()
        };
        store.users.push(user);
        save();
        return ok('Registered successfully', { user: publicUser(user) });
    },
    UserLogin(b) {
        const user = findUser(b.mobilenumber);
        if (!user || user.password !== text(b.password)) return fail('Invalid mobile number or password');
        return ok('Login successful', { user: publicUser(user) });
    },
    ChangePassword(b) {
        const user = findUser(b.mobilenumber);
        if (!user || user.password !== text(b.oldpassword)) return fail('Invalid mobile number or current password');
        if (!text(b.newpassword)) return fail('Enter the new password');
        user.password = text(b.newpassword);
        save();
        return ok('Password changed successfully');
    },
    ForgotPassword(b) {
        const user = findUser(b.mobilenumber);
        if (!user) return fail('This mobile number is not registered');
        user.password = user.userMobilenumber;
        save();
        return ok('Your password is reset to your mobile number');
    },
    PolicyRequest(b) {
        const user = findUser(b.mobilenumber);
        if (!user || (text(b.userId) && text(b.userId) !== user.userId)) return fail('Please sign in again');
        if (b.requesttype !== 'changes' && b.requesttype !== 'cancel') return fail('Unknown request type');
        if (!text(b.policyno)) return fail('Enter the policy number');
        const r = keep(store.policyRequests, 'PR', b);
        return ok(b.requesttype === 'cancel' ? 'Policy cancellation request received' : 'Policy change request received',
            { requestId: r.requestId });
    },
    RequestInformationhealthPAcreate(b) {
        return ok('Your free PA policy request is received', { requestId: keep(store.paRequests, 'PA', b).requestId });
    },
    SaveClaimDetails(b) {
        return ok('Your claim is registered', { requestId: keep(store.claims, 'CL', b).requestId });
    },
    SaveRenewalDetails(b) {
        return ok('Your renewal request is registered', { requestId: keep(store.renewals, 'RN', b).requestId });
    },
    MobileServiceProviderAll(b) {
        return ok('Service providers saved', { requestId: keep(store.serviceProviders, 'SP', b).requestId });
    }
};

function counters() {
    return [{
        counterid: '1',
        quotecount: String(store.paRequests.length),
        proposalcount: String(store.renewals.length + store.claims.length + store.policyRequests.length),
        mealscount: String(store.users.length),
        creationDate: store.createdAt.substring(0, 10)
    }];
}

function reply(res, code, value) {
    res.writeHead(code, { 'Content-Type': 'application/json; charset=utf-8' });
    res.end(JSON.stringify(value));
}

http.createServer((req, res) => {
    const name = new url.URL(req.url, 'http://localhost').pathname.split('/').filter(s => s).pop() || '';
    const chunks = [];
    req.on('data', c => chunks.push(c));
    req.on('end', () => {
        console.log(new Date().toISOString(), req.method, req.url);
        if (req.method === 'GET' && name === '_store') return reply(res, 200, store);
        if (req.method === 'GET' && name === 'getWebProductCounter') return reply(res, 200, counters());
        if (req.method !== 'POST' || !posts.hasOwnProperty(name)) return reply(res, 404, fail('No such service: ' + name));
        let body;
        try {
            body = JSON.parse(Buffer.concat(chunks).toString('utf8'));
        } catch (e) {
            return reply(res, 400, fail('The request is not JSON'));
        }
        if (!body || typeof body !== 'object' || Array.isArray(body)) return reply(res, 400, fail('The request is not a JSON object'));
        reply(res, 200, posts[name](body));
    });
}).listen(port, '127.0.0.1', () => console.log('portal stand-in on http://127.0.0.1:' + port));
